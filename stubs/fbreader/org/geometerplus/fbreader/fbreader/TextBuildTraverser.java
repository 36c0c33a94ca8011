// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// collects the text between two positions of a text view (paragraphs joined by a line break).
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class TextBuildTraverser {
    private final ZLTextView myView;
    private final StringBuilder myText = new StringBuilder();

    public TextBuildTraverser(ZLTextView view) {
        myView = view;
    }

    /** Positions outside a paragraph are clamped to it. */
    public void traverse(ZLTextFixedPosition from, ZLTextFixedPosition to) {
        ZLTextModel model = myView.getModel();
        if (model == null) {
            return;
        }
        for (int i = Math.max(from.ParagraphIndex, 0); i <= to.ParagraphIndex && i < model.getParagraphsNumber(); i++) {
            String text = model.getParagraphText(i);
            int start = i == from.ParagraphIndex ? Math.max(0, Math.min(from.ElementIndex, text.length())) : 0;
            int end = i == to.ParagraphIndex ? Math.max(start, Math.min(to.ElementIndex, text.length())) : text.length();
            if (i > from.ParagraphIndex) {
                myText.append('\n');
            }
            myText.append(text, start, end);
        }
    }

    public String getText() {
        return myText.toString();
    }
}
