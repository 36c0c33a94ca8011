// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// books and bookmarks as strings (JSON) for intent extras.
package org.geometerplus.fbreader.book;

import org.json.JSONException;
import org.json.JSONObject;

public final class SerializerUtil {
    public static String serialize(Book book) {
        try {
            return new JSONObject().put("id", book.getId()).put("path", book.getPath())
                    .put("title", book.getTitle()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String serialize(Bookmark bookmark) {
        try {
            return new JSONObject().put("id", bookmark.getId()).put("bookId", bookmark.getBookId())
                    .put("bookTitle", bookmark.getBookTitle()).put("text", bookmark.getText()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** null for null or unreadable input. */
    public static Book deserializeBook(String data) {
        if (data == null) {
            return null;
        }
        try {
            // Extras written by FBReaderJ's own XML serializer do not parse as JSON here, so they
            // give null.
            JSONObject o = new JSONObject(data);
            return new Book(o.getLong("id"), o.getString("path"), o.optString("title"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** null for null or unreadable input. */
    public static Bookmark deserializeBookmark(String data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(data);
            return new Bookmark(o.getLong("id"), o.getLong("bookId"), o.optString("bookTitle"), o.getString("text"));
        } catch (JSONException e) {
            return null;
        }
    }
}
