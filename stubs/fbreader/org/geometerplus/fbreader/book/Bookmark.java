// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// a note saved in the reader. Its text holds the fields joined by "&_&": app book id, time, note, quoted
// text, user id, chapter title.
package org.geometerplus.fbreader.book;

public class Bookmark {
    /** Fork fields: list-screen selection flags, not stored. */
    public boolean isOperate;
    public boolean isDelete;

    private long myId;
    private final long myBookId;
    private final String myBookTitle;
    private String myText;

    /** id -1 = not stored yet. */
    public Bookmark(long id, long bookId, String bookTitle, String text) {
        myId = id;
        myBookId = bookId;
        myBookTitle = bookTitle;
        myText = text;
    }

    public long getId() {
        return myId;
    }

    public void setId(long id) {
        myId = id;
    }

    public long getBookId() {
        return myBookId;
    }

    public String getBookTitle() {
        return myBookTitle;
    }

    public String getText() {
        return myText;
    }

    public void setText(String text) {
        myText = text;
    }
}
