// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a cursor standing at the start of a paragraph.
package org.geometerplus.zlibrary.text.view;

public class ZLTextWordCursor {
    private final ZLTextParagraphCursor myParagraphCursor;

    public ZLTextWordCursor(ZLTextParagraphCursor paragraphCursor) {
        myParagraphCursor = paragraphCursor;
    }

    public int getParagraphIndex() {
        return myParagraphCursor.Index;
    }

    /** At the start of a paragraph the cursor is also at its end only when the paragraph is empty. */
    public boolean isEndOfParagraph() {
        return myParagraphCursor.Index >= myParagraphCursor.Model.getParagraphsNumber()
                || myParagraphCursor.Model.getParagraphText(myParagraphCursor.Index).isEmpty();
    }
}
