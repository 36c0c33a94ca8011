// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a position in the text. Here every character is one element, so ElementIndex is a character offset.
package org.geometerplus.zlibrary.text.view;

public class ZLTextFixedPosition {
    public final int ParagraphIndex;
    public final int ElementIndex;

    /**
     * charIndex is ignored here, while FBReader's ZLTextFixedPosition keeps it as CharIndex.
     */
    public ZLTextFixedPosition(int paragraphIndex, int elementIndex, int charIndex) {
        ParagraphIndex = paragraphIndex;
        ElementIndex = elementIndex;
    }
}
