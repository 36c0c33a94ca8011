// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// what the reader reports when a marked quote is tapped: its paragraph and word.
package org.geometerplus.zlibrary.text.view;

public class ZLTextWordRegionSoul {
    public final int ParagraphIndex;
    public final ZLTextWord Word;

    public ZLTextWordRegionSoul(int paragraphIndex, ZLTextWord word) {
        ParagraphIndex = paragraphIndex;
        Word = word;
    }
}
