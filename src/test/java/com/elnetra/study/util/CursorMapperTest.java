/*
 * Robolectric tests of CursorMapper against the downloaded resource database, using the same
 * queries the book and knowledge screens run. Each query's columns are copied into bean fields of
 * the same name, and numeric ids come back as strings. Static fields and fields with no matching
 * column are left as they are. A query on a missing table gives an empty list, and a query with no
 * row gives null from queryObject.
 */
package com.elnetra.study.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.BookClassBean;
import com.elnetra.study.model.sql_bean.CharpterBean;
import com.elnetra.study.model.sql_bean.PointContentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** CursorMapper on the tables of the downloaded resource database, as the book and knowledge screens query them. */
@RunWith(RobolectricTestRunner.class)
public class CursorMapperTest {
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        // The database is named after the student id, so the login with its database must happen
        // before it can be opened.
        AppTestSupport.loginWithDatabase();
        db = DatabaseHelper.openDatabase(AppTestSupport.STUDENT_ID + ".db");
    }

    @Test
    public void booksChaptersAndClassesMapByColumnName() {
        // The integer columns id and bookclass_id arrive in String fields as "101" and "111".
        List<BookBean> books = CursorMapper.queryList(db, "SELECT * FROM ztpx_book AS zk WHERE zk.name like '%诗%'", BookBean.class);
        assertEquals(1, books.size());
        assertEquals("101", books.get(0).id);
        assertEquals("111", books.get(0).bookclass_id);
        assertTrue(books.get(0).book_file_url.endsWith("/101.epub"));

        // The page column is also read into a String, so chapter one's page is "1".
        List<CharpterBean> chapters = CursorMapper.queryList(db, "select * from ztpx_chapter where book_id = 101", CharpterBean.class);
        assertEquals(3, chapters.size());
        assertEquals("第一章 山与水的意象", chapters.get(0).name);
        assertEquals("1", chapters.get(0).page);

        // The class name is the column NAME.
        BookClassBean bookClass = CursorMapper.queryObject(db, "SELECT * FROM ztpx_bookclass AS zb WHERE zb.id = 111", BookClassBean.class);
        // Only the column name decides the target field, so BookClassBean.name takes the NAME
        // column.
        assertEquals("诗词", bookClass.name);
    }

    @Test
    public void knowledgeRowsLeaveTheirBookToTheScreens() {
        List<PointContentBean> rows = CursorMapper.queryList(db,
                "SELECT * FROM ztpx_knowledge AS zk WHERE zk.knowledge = '意象' AND zk.is_deleted = 0", PointContentBean.class);
        assertEquals(3, rows.size());
        assertEquals("101", rows.get(0).book_id);
        assertEquals("诗中的意象并非单纯的景物，而是融入了作者情感的形象。", rows.get(0).paragraph);
        // No column fills bookBean, so it stays null and the screens must fill it themselves.
        assertNull(rows.get(0).bookBean);
    }

    /** A constant and a flag: kinds of field a bean may have, which no column may break. */
    public static class Flagged {
        public static final String name = "constant";
        public String id;
        public boolean is_deleted;
    }

    @Test
    public void constantsAreLeftAloneAndAFlagStoredAs1IsTrue() {
        List<Flagged> rows = CursorMapper.queryList(db, "SELECT id, name, 1 AS is_deleted FROM ztpx_book WHERE id = 101", Flagged.class);
        assertEquals("101", rows.get(0).id);
        assertTrue(rows.get(0).is_deleted);
    }

    @Test
    public void aQueryOnAMissingTableGivesAnEmptyList() {
        // The table learn_data is absent from this database, so the list comes back empty. No book
        // has id 999, so queryObject returns null.
        assertTrue(CursorMapper.queryList(db, "SELECT * FROM learn_data", BookBean.class).isEmpty());
        assertNull(CursorMapper.queryObject(db, "SELECT * FROM ztpx_book WHERE id = 999", BookBean.class));
    }
}
