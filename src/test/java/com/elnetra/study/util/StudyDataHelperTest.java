/*
 * Robolectric tests of StudyDataHelper: turning the server's book bean into the database bean,
 * dropping books without a file, and the learn_data table. A learn_data row is counted by
 * hasLearnData only once its saved file exists under learnDataPath. Saving the same record twice
 * keeps one row, and deleting by id removes it. The database file must exist before
 * createLearnTable, so the test creates it first.
 */
package com.elnetra.study.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.bean.LearnDataBean;
import com.elnetra.study.model.net.ResBookBean;
import com.elnetra.study.model.sql_bean.BookBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** The rules of jobs 13-16 and 24 kept in StudyDataHelper: server beans to database beans, and the learn_data records. */
@RunWith(RobolectricTestRunner.class)
public class StudyDataHelperTest {

    @Test
    public void serverBookBecomesDatabaseBook() {
        ResBookBean raw = new ResBookBean();
        raw.id = 101;
        raw.bookclassId = 111;
        raw.name = "山水诗话";
        raw.bookFileUrl = "http://127.0.0.1/files/book/101.epub";
        raw.imgUrl = "http://127.0.0.1/files/img/book101.png";
        // The numeric id and bookclassId become the strings "101" and "111", and the URLs are
        // copied as they are.
        BookBean book = StudyDataHelper.toBookBean(raw);
        assertEquals("101", book.id);
        assertEquals("111", book.bookclass_id);
        assertEquals("山水诗话", book.name);
        assertEquals(raw.bookFileUrl, book.book_file_url);
        assertEquals(raw.imgUrl, book.img_url);
    }

    @Test
    public void onlyBooksWithAFileAreKept() {
        BookBean withFile = new BookBean();
        withFile.book_file_url = "http://127.0.0.1/files/book/101.epub";
        BookBean empty = new BookBean();
        empty.book_file_url = "";
        // A book with a null URL (a new BookBean) and one with an empty URL are both dropped, and
        // the kept list is compared as a list.
        List<BookBean> kept = StudyDataHelper.filterBooksWithFile(Arrays.asList(withFile, new BookBean(), empty));
        assertEquals(Arrays.asList(withFile), kept);
    }

    @Test
    public void learnDataIsSavedOnceCountsWithItsFileAndIsDeleted() throws Exception {
        String db = "1001.db";
        // An empty database file is created in filesDirPath first, because createLearnTable and
        // the other calls take only the file name.
        SQLiteDatabase.openOrCreateDatabase(new File(AppGlobals.filesDirPath, db), null).close();
        StudyDataHelper.createLearnTable(db);
        LearnDataBean data = new LearnDataBean();
        data.id = "601";
        data.name = "山水诗讲义.txt";
        data.saveName = "601.txt";
        data.type = 2;
        data.chapterId = 1011;
        data.uid = "1001";

        StudyDataHelper.saveLearnData(db, data);
        // Right after saving, hasLearnData is still false because 601.txt does not yet exist under
        // learnDataPath.
        assertFalse(StudyDataHelper.hasLearnData(db, data));
        List<LearnDataBean> rows = StudyDataHelper.loadLearnData(db);
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).type);
        assertEquals(1011, rows.get(0).chapterId);

        // Creating the empty 601.txt is enough to make hasLearnData true.
        new FileOutputStream(new File(AppGlobals.learnDataPath, data.saveName)).close();
        assertTrue(StudyDataHelper.hasLearnData(db, data));
        // Saving the same record again still leaves one row.
        StudyDataHelper.saveLearnData(db, data);
        assertEquals(1, StudyDataHelper.loadLearnData(db).size());

        StudyDataHelper.deleteLearnData(db, "601");
        assertEquals(0, StudyDataHelper.loadLearnData(db).size());
        // After the row is deleted, hasLearnData is false even though 601.txt is still on disk.
        assertFalse(StudyDataHelper.hasLearnData(db, data));
    }
}
