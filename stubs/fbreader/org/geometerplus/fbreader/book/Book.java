// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a book of the reader's library (BookCollectionShadow): its id there, its EPUB file and its title.
package org.geometerplus.fbreader.book;

public class Book {
    private final long myId;
    private final String myPath;
    private final String myTitle;

    public Book(long id, String path, String title) {
        myId = id;
        myPath = path;
        myTitle = title;
    }

    public long getId() {
        return myId;
    }

    public String getPath() {
        return myPath;
    }

    public String getTitle() {
        return myTitle;
    }
}
