// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// the text of a book as a list of paragraphs.
package org.geometerplus.zlibrary.text.model;

import java.util.List;

public class ZLTextModel {
    private final List<String> myParagraphs;

    public ZLTextModel(List<String> paragraphs) {
        myParagraphs = paragraphs;
    }

    public int getParagraphsNumber() {
        return myParagraphs.size();
    }

    public String getParagraphText(int index) {
        return myParagraphs.get(index);
    }
}
