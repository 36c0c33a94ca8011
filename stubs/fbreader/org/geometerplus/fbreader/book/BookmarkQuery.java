// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// one page of the stored bookmarks.
package org.geometerplus.fbreader.book;

public class BookmarkQuery {
    public final int Limit;
    public final int Page;

    public BookmarkQuery(int limit) {
        this(limit, 0);
    }

    private BookmarkQuery(int limit, int page) {
        Limit = limit;
        Page = page;
    }

    public BookmarkQuery next() {
        return new BookmarkQuery(Limit, Page + 1);
    }
}
