/*
 * Checks the book screens against the test backend and the student's local database. It covers the
 * two-level category browser down to a book's detail, collecting and downloading a book, opening a
 * downloaded book in the reader, and the knowledge home web page with its point paragraphs. setUp
 * reads book 101 from 1001.db, and detail() opens BookDetailActivity on it. Whether 101.epub
 * exists under filesDirPath decides the read button's label and action, so job16 starts without
 * the file and job17 copies it in first.
 */
package com.elnetra.study.ui.activity.book;

import static com.elnetra.study.AppTestSupport.callFromPage;
import static com.elnetra.study.AppTestSupport.loadedUrl;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.FBReaderActivity;
import com.elnetra.study.ui.activity.login.BookDownloadActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.widget.x5.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Jobs 14, 16, 17, 26: all book categories, a book's detail with collect and download, opening it, the knowledge home. */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {
    private BookBean book;

    @Before
    public void setUp() {
        AppTestSupport.loginWithDatabase();
        book = CursorMapper.queryObject(DatabaseHelper.openDatabase("1001.db"),
                "SELECT * FROM ztpx_book AS zb WHERE zb.id = 101", BookBean.class);
    }

    private BookDetailActivity detail() {
        // The book goes in as the book extra, which the detail screen reads when it is set up.
        return Robolectric.buildActivity(BookDetailActivity.class, new Intent().putExtra("book", book)).setup().get();
    }

    @Test
    public void job14_allCategoriesOpenACategorysBooks() {
        BookCategoryAllActivity all = Robolectric.buildActivity(BookCategoryAllActivity.class).setup().get();
        RecyclerView left = (RecyclerView) all.findViewById(R.id.rv_left);
        RecyclerView right = (RecyclerView) all.findViewById(R.id.rv_right);
        // The right list fills asynchronously, so the test waits for rows there before checking
        // either list.
        AppTestSupport.await(() -> right.getAdapter() != null && right.getAdapter().getItemCount() > 0);
        assertEquals("文学", text(row(left, 0), R.id.tv_txt));
        assertEquals("科学", text(row(left, 1), R.id.tv_txt));
        assertEquals("古典文学", text(row(right, 0), R.id.tvTabTitle));
        // Each group row on the right holds its own grid of categories.
        RecyclerView grid = (RecyclerView) row(right, 0).findViewById(R.id.rvTabItem);
        assertEquals("散文", text(row(grid, 1), R.id.tvItemRightGrid));

        row(grid, 0).findViewById(R.id.tvItemRightGrid).performClick();
        // Clicking the first grid item opens CategoryBookActivity, titled with that item's name
        // and listing one book.
        CategoryBookActivity poems = next(all, CategoryBookActivity.class);
        assertEquals("诗词", text(poems, R.id.tv_title));
        RecyclerView books = (RecyclerView) poems.findViewById(R.id.recycleview);
        AppTestSupport.await(() -> books.getAdapter() != null);
        assertEquals(1, books.getAdapter().getItemCount());
        assertEquals("山水诗话", text(row(books, 0), R.id.tv_name));
        row(books, 0).performClick();
        assertEquals("山水诗话", text(next(poems, BookDetailActivity.class), R.id.tv_book_name));
    }

    @Test
    public void job16_collectAndDownloadABook() {
        BookDetailActivity detail = detail();
        assertEquals("林清", text(detail, R.id.tv_author));
        // The label offers a download because 101.epub is absent at this point.
        assertEquals("下载书籍", text(detail, R.id.btn_read));
        detail.findViewById(R.id.tv_join).performClick();
        // Polled because the text changes only after the backend replies; the collection is stored
        // with type 3 and resId 101.
        AppTestSupport.await(() -> "收藏成功".equals(text(detail, R.id.tv_join)));
        assertTrue(AppTestSupport.backend().collections.stream().anyMatch(c ->
                "1001".equals(c.get("studentId")) && "3".equals(c.get("type")) && "101".equals(c.get("resId"))));

        detail.findViewById(R.id.btn_read).performClick();
        BookDownloadActivity download = next(detail, BookDownloadActivity.class);
        // Waits for the progress text to reach 100, then checks that the file exists and is not
        // empty.
        AppTestSupport.await(() -> "100".equals(text(download, R.id.tv_progress)));
        assertTrue(new File(AppGlobals.filesDirPath, "101.epub").length() > 0);
        // The same detail instance now offers reading, without being built again.
        assertEquals("立即阅读", text(detail, R.id.btn_read));
    }

    @Test
    public void job17_openADownloadedBookAndNotAMissingOne() {
        AppTestSupport.copy(book.book_file_url, new File(AppGlobals.filesDirPath, "101.epub"));
        BookDetailActivity detail = detail();
        assertEquals("立即阅读", text(detail, R.id.btn_read));
        detail.findViewById(R.id.btn_read).performClick();
        FBReaderActivity reader = next(detail, FBReaderActivity.class);
        assertEquals("101", reader.x);
        // Opening the book also records it, here as the only recent read.
        assertEquals(Arrays.asList("101"), BookHelper.getRecentReads(detail));

        // The file is gone after the screen showed "立即阅读": the reader is not started.
        new File(AppGlobals.filesDirPath, "101.epub").delete();
        detail.findViewById(R.id.btn_read).performClick();
        // The file is checked at click time, so a missing file gives a toast and no started
        // screen.
        assertEquals("书籍未下载", AppTestSupport.toast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void job26_knowledgeHomeOpensAPointsParagraphs() {
        // Only this book is put in the book list before the knowledge home is built.
        AppGlobals.bookList = new java.util.ArrayList<>(Arrays.asList(book));
        KnowledgeHomeActivity home = Robolectric.buildActivity(KnowledgeHomeActivity.class).setup().get();
        X5WebView web = (X5WebView) home.findViewById(R.id.web_view);
        // The asset page loads first; the points are passed in only after pageFinished.
        assertEquals("file:///android_asset/knowledge.html", loadedUrl(web));
        AppTestSupport.pageFinished(web);
        // The seven points of the student's two books, on one page.
        assertEquals(7, loadedUrl(web).split("knowledge").length - 1);
        assertTrue(loadedUrl(web).startsWith("javascript:javacalljswithargs('[{\"knowledge\":\"意象\"}"));

        // callFromPage calls toNext on the object registered as injectedObject, as the page's
        // script would, passing the point name.
        callFromPage(web, "injectedObject", "toNext", "意象");
        PointContentActivity point = next(home, PointContentActivity.class);
        assertEquals("知识点：意象", text(point, R.id.tvPoint));
        RecyclerView list = (RecyclerView) point.findViewById(R.id.mRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("山水诗话", text(row(list, 1), R.id.tvBookName));
        row(list, 1).findViewById(R.id.tvCollect).performClick();
        assertEquals("已添加", text(row(list, 1), R.id.tvCollect));
        // Collecting row 1 stores a point whose chapter is that paragraph's chapter.
        assertEquals("第三章 借景抒情", BookHelper.getKnowledgePoints(point).get(0).getContentBean().charpter);
    }
}
