// Stand-in for the FBReader engine (org.geometerplus.*, the app's fork of FBReaderJ), not the real library:
// the reader's library of books, bookmarks and highlighting styles, kept in a small SQLite database
// (books.db in the app's files folder) instead of a library service.
package org.geometerplus.android.fbreader.libraryService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.Bookmark;
import org.geometerplus.fbreader.book.BookmarkQuery;
import org.geometerplus.fbreader.book.HighlightingStyle;
import org.geometerplus.zlibrary.core.util.ZLColor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookCollectionShadow {
    private SQLiteDatabase myDatabase;

    /** Opens the database, then runs onBindAction (if any) on the calling thread. */
    public synchronized void bindToService(Context context, Runnable onBindAction) {
        if (myDatabase == null) {
            myDatabase = SQLiteDatabase.openOrCreateDatabase(new File(context.getFilesDir(), "books.db"), null);
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS books (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE, title TEXT)");
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, book_title TEXT, text TEXT)");
            myDatabase.execSQL("CREATE TABLE IF NOT EXISTS styles (id INTEGER PRIMARY KEY, background INTEGER)");
        }
        if (onBindAction != null) {
            onBindAction.run();
        }
    }

    public synchronized void unbind() {
        if (myDatabase != null) {
            myDatabase.close();
            myDatabase = null;
        }
    }

    /** The stored book for this EPUB file, added with the given title when it is new. */
    public synchronized Book getBookByFile(String path, String title) {
        // Before bindToService or after unbind, myDatabase is null and this throws a
        // NullPointerException, unlike FBReaderJ's BookCollectionShadow, which returns null while
        // its library service is not bound.
        Book book = findBook("path = ?", path);
        if (book == null) {
            ContentValues values = new ContentValues();
            values.put("path", path);
            values.put("title", title);
            myDatabase.insert("books", null, values);
            book = findBook("path = ?", path);
        }
        return book;
    }

    public synchronized Book getBookById(long id) {
        return findBook("id = ?", String.valueOf(id));
    }

    private Book findBook(String where, String arg) {
        try (Cursor cursor = myDatabase.query("books", new String[]{"id", "path", "title"}, where, new String[]{arg}, null, null, null)) {
            return cursor.moveToFirst() ? new Book(cursor.getLong(0), cursor.getString(1), cursor.getString(2)) : null;
        }
    }

    /** The page of bookmarks the query names, oldest first; empty once unbound. */
    public synchronized List<Bookmark> bookmarks(BookmarkQuery query) {
        List<Bookmark> list = new ArrayList<>();
        if (myDatabase == null) {
            return list;
        }
        // The page is taken from the bookmarks of every stored book, in id order, unlike
        // FBReaderJ, whose query can limit the list to one book.
        try (Cursor cursor = myDatabase.rawQuery("SELECT id, book_id, book_title, text FROM bookmarks ORDER BY id LIMIT ? OFFSET ?",
                new String[]{String.valueOf(query.Limit), String.valueOf(query.Page * query.Limit)})) {
            while (cursor.moveToNext()) {
                list.add(new Bookmark(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }

    public synchronized void saveBookmark(Bookmark bookmark) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookmark.getBookId());
        values.put("book_title", bookmark.getBookTitle());
        values.put("text", bookmark.getText());
        if (bookmark.getId() == -1) {
            bookmark.setId(myDatabase.insert("bookmarks", null, values));
        } else {
            myDatabase.update("bookmarks", values, "id = ?", new String[]{String.valueOf(bookmark.getId())});
        }
    }

    public synchronized void deleteBookmark(Bookmark bookmark) {
        myDatabase.delete("bookmarks", "id = ?", new String[]{String.valueOf(bookmark.getId())});
    }

    /** The stored style, or a new one without colour. */
    public synchronized HighlightingStyle getHighlightingStyle(int id) {
        try (Cursor cursor = myDatabase.rawQuery("SELECT background FROM styles WHERE id = ?", new String[]{String.valueOf(id)})) {
            boolean colored = cursor.moveToFirst() && !cursor.isNull(0);
            return new HighlightingStyle(id, colored ? new ZLColor(cursor.getInt(0)) : null);
        }
    }

    public synchronized void saveHighlightingStyle(HighlightingStyle style) {
        ContentValues values = new ContentValues();
        values.put("id", style.Id);
        values.put("background", style.getBackgroundColor() != null ? style.getBackgroundColor().getIntValue() : null);
        myDatabase.replace("styles", null, values);
    }
}
