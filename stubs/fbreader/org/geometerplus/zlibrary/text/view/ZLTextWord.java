// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a tapped word of a marked quote. c() (fork name) gives the quote mark, whose field c is the quote text.
package org.geometerplus.zlibrary.text.view;

public class ZLTextWord {
    private final Quote myQuote;

    public ZLTextWord(String quote) {
        myQuote = new Quote(quote);
    }

    public Quote c() {
        return myQuote;
    }

    public static class Quote {
        public final String c;

        Quote(String text) {
            c = text;
        }
    }
}
