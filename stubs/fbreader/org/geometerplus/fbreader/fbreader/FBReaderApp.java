// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// the open book's model and its text view.
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.text.view.ZLTextView;

public class FBReaderApp {
    public BookModel Model;
    private final ZLTextView myTextView;

    public FBReaderApp(ZLTextView textView) {
        myTextView = textView;
    }

    public ZLTextView getTextView() {
        return myTextView;
    }
}
