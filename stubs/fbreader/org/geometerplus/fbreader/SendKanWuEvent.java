// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// EventBus event the reader posts to report an error in the book's text.
package org.geometerplus.fbreader;

public class SendKanWuEvent {
    /** The app's book id, the report type, the selected text, its chapter title and the user's comment. */
    public String bookId;
    public String type;
    public String text;
    public String charpter;
    public String content;

    public SendKanWuEvent(String bookId, String type, String text, String charpter, String content) {
        this.bookId = bookId;
        this.type = type;
        this.text = text;
        this.charpter = charpter;
        this.content = content;
    }
}
