// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// the view of a text model: search, and moving to a position (the reader activity scrolls there).
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextMark;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.util.ArrayList;
import java.util.List;

public abstract class ZLTextView {
    private ZLTextModel myModel;

    public ZLTextModel getModel() {
        return myModel;
    }

    public void setModel(ZLTextModel model) {
        myModel = model;
    }

    /** A mark for every occurrence of text in the book's paragraphs (only ignoreCase is honoured). */
    public List<ZLTextMark> searchMark(String text, boolean ignoreCase, boolean wholeText, boolean backward, boolean thisSectionOnly) {
        List<ZLTextMark> marks = new ArrayList<>();
        if (myModel == null || text == null || text.isEmpty()) {
            return marks;
        }
        String pattern = ignoreCase ? text.toLowerCase() : text;
        for (int i = 0; i < myModel.getParagraphsNumber(); i++) {
            String paragraph = ignoreCase ? myModel.getParagraphText(i).toLowerCase() : myModel.getParagraphText(i);
            for (int at = paragraph.indexOf(pattern); at >= 0; at = paragraph.indexOf(pattern, at + pattern.length())) {
                marks.add(new ZLTextMark(i, at, text.length()));
            }
        }
        return marks;
    }

    public void gotoMark(ZLTextMark mark) {
        if (mark != null) {
            gotoPosition(mark.ParagraphIndex, mark.Offset, 0);
        }
    }

    /** The reader activity scrolls to the paragraph. */
    public abstract void gotoPosition(int paragraphIndex, int elementIndex, int charIndex);
}
