/*
 * Converts network book and chapter beans into the SQL bean types, and stores learn_data rows in a
 * database file opened by name through DatabaseHelper. Every database method opens the file again
 * and returns early when the file does not exist: with nothing, an empty list or false.
 * createLearnTable must run before the save, load, check and delete methods, because they all use
 * the learn_data table. saveLearnData first calls hasLearnData, which counts a row as present only
 * if its downloaded file also exists under learnDataPath.
 */
package com.elnetra.study.util;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.bean.LearnDataBean;
import com.elnetra.study.model.net.ResBookBean;
import com.elnetra.study.model.net.ResChapterBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.CharpterBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudyDataHelper {


    /**
     * Copies fields one to one. id, bookclassId and timestamp are turned into strings by appending
     * an empty string, so a value 12 becomes "12".
     */
    public static BookBean toBookBean(ResBookBean rawBook) {
        BookBean book = new BookBean();
        book.id = rawBook.id
                + "";
        book.remark = rawBook.remark;
        book.author = rawBook.author;
        book.name = rawBook.name;
        book.book_file_url = rawBook.bookFileUrl;
        book.bookclass_id = rawBook.bookclassId
                + "";
        book.edition = rawBook.edition;
        book.img_url = rawBook.imgUrl;
        book.isbn = rawBook.isbn;
        book.money = rawBook.money;
        book.publish_time = rawBook.publishTime;
        book.timestamp = rawBook.timestamp
                + "";
        book.aName = rawBook.aName;
        book.bName = rawBook.bName;
        book.cName = rawBook.cName;

        return book;
    }

    public static void saveLearnData(String path, LearnDataBean learnData) {
        SQLiteDatabase dbFile = DatabaseHelper.openDatabase(path);
        if (dbFile == null) return;

        // Inserts unless hasLearnData returns true. If a row exists but its file is not on disk,
        // another row with the same id is added.
        if (hasLearnData(path, learnData))
            return;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", learnData.id);
        contentValues.put("uid", learnData.uid);
        contentValues.put("name", learnData.name);
        contentValues.put("saveName", learnData.saveName);
        contentValues.put("url", learnData.url);
        contentValues.put("wSize", learnData.wSize);
        contentValues.put("typeName", learnData.typeName);
        contentValues.put("type", learnData.type);
        contentValues.put("chapterId", learnData.chapterId);

        dbFile.insert("learn_data", null, contentValues);
    }

    /**
     * The book and chapter ids become strings the same way as in toBookBean; name and page are
     * copied as they are.
     */
    public static CharpterBean toChapterBean(ResChapterBean.DataBean rawData) {
        CharpterBean chapter = new CharpterBean();
        chapter.book_id = rawData.getBookId()
                + "";
        chapter.id = rawData.getId()
                + "";
        chapter.name = rawData.getName();
        chapter.page = rawData.getPage();
        return chapter;
    }

    /**
     * Always returns a new list, which is empty when the database is missing or the query returns
     * null.
     */
    public static List<LearnDataBean> loadLearnData(String path) {
        List<LearnDataBean> data = new ArrayList<>();
        SQLiteDatabase dbFile = DatabaseHelper.openDatabase(path);
        if (dbFile == null) return data;

        String learnDataSql = "SELECT * FROM learn_data";
        List<LearnDataBean> rawData = CursorMapper.queryList(dbFile, learnDataSql, LearnDataBean.class);
        if (rawData != null) {
            data.addAll(rawData);
        }

        return data;
    }


    /**
     * Keeps the books with a non-empty book_file_url, in their original order. Null or empty input
     * gives an empty list.
     */
    public static List<BookBean> filterBooksWithFile(List<BookBean> books) {
        List<BookBean> filtered = new ArrayList<>();
        if (books != null && books.size() > 0) {
            for (BookBean book : books) {
                if (!TextUtils.isEmpty(book.book_file_url)) {
                    filtered.add(book);
                }
            }
        }

        return filtered;
    }

    /**
     * IF NOT EXISTS lets this run on every open without failing when the table already exists. The
     * columns match the keys that saveLearnData puts.
     */
    public static void createLearnTable(String dbPath) {
        SQLiteDatabase dbFile = DatabaseHelper.openDatabase(dbPath);
        if (dbFile == null) return;

        String createSql =
                "CREATE TABLE IF NOT EXISTS learn_data "
                        + "( id TEXT, name TEXT, saveName TEXT, url TEXT, wSize TEXT,"
                        + " typeName TEXT, type integer, chapterId long, uid text)";
        dbFile.execSQL(createSql);
    }

    public static boolean hasLearnData(String path, LearnDataBean learnData) {
        SQLiteDatabase dbFile = DatabaseHelper.openDatabase(path);
        if (dbFile == null) return false;

        // The id is turned into a string and quoted by sqlEscapeString, so an id a'b appears in
        // the SQL as 'a''b'.
        String querySql = "SELECT * FROM learn_data AS zk WHERE zk.id = "
                + DatabaseUtils.sqlEscapeString("" + learnData.id);
        List<LearnDataBean> dataBeans = CursorMapper.queryList(dbFile, querySql, LearnDataBean.class);
        Log.e("get_learn ", (dataBeans == null ? 0 : dataBeans.size()) + "");

        // A matching row counts only when learnData.saveName also exists as a file in
        // AppGlobals.learnDataPath. When no row matches, the file is not checked.
        if (dataBeans != null && dataBeans.size() > 0) {
            boolean fileExists = false;
            File check = new File(AppGlobals.learnDataPath, learnData.saveName);
            if (check.exists())
                fileExists = true;

            return fileExists;
        }

        return false;
    }

    public static void deleteLearnData(String path, String id) {
        SQLiteDatabase dbFile = DatabaseHelper.openDatabase(path);
        if (dbFile == null) return;

        String deleteSql = "delete from learn_data where id = ?";
        // The id is bound as an argument, and every row with that id is removed.
        dbFile.execSQL(deleteSql, new Object[]{id});
    }
}
