// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a found text: paragraph, offset of its first character in the paragraph, length.
package org.geometerplus.zlibrary.text.model;

public class ZLTextMark {
    public final int ParagraphIndex;
    public final int Offset;

    /**
     * The length argument is dropped here, while FBReader's ZLTextMark keeps it as a Length field.
     */
    public ZLTextMark(int paragraphIndex, int offset, int length) {
        ParagraphIndex = paragraphIndex;
        Offset = offset;
    }
}
