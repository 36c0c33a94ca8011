/*
 * Exercises BookSearchActivity and KnowledgeSearchActivity on the downloaded database of user
 * 1001. setUp logs in with that database and loads AppGlobals.bookList with the books that have a
 * file URL, which is where knowledge rows look up their book. search() types a keyword, taps
 * search and returns the result list; its adapter stays null when no search ran. The book test
 * follows the stored search history across two screen instances. The knowledge test toggles a
 * point in BookHelper's store and opens the reader once the book file exists.
 */
package com.elnetra.study.ui.activity.search;

import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.FBReaderActivity;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.ui.activity.book.KnowledgeHomeActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.StringListStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Jobs 15 and 27: searching books and knowledge points in the downloaded database, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchJobsTest {

    @Before
    public void setUp() {
        AppTestSupport.loginWithDatabase();
        // The books of the 全部 tab (job 13), which the knowledge rows take their book from.
        AppGlobals.bookList = CursorMapper.queryList(DatabaseHelper.openDatabase("1001.db"),
                "SELECT * FROM ztpx_book AS zb WHERE zb.book_file_url != ''", BookBean.class);
    }

    private RecyclerView search(BaseSearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.edt_cour_name)).setText(keyword);
        screen.findViewById(R.id.tvSearch).performClick();
        // Settles so that the returned list already holds the answer for this keyword.
        AppTestSupport.settle();
        return (RecyclerView) screen.findViewById(R.id.rvResult);
    }

    @Test
    public void job15_searchBooksWithHistory() {
        BookSearchActivity screen = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        // Only spaces: no search, nothing kept.
        assertNull(search(screen, "   ").getAdapter());
        // The history stays shown because no result replaced it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llHistory).getVisibility());
        // 小说 names a resource book without an EPUB only.
        assertEquals(0, search(screen, "小说").getAdapter().getItemCount());
        RecyclerView found = search(screen, "诗");
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("山水诗话", text(row(found, 0), R.id.tt_name));
        // Both keywords are kept, oldest first, including the one that found nothing.
        assertEquals(Arrays.asList("小说", "诗"), StringListStore.getList(screen, "history_book"));

        BookSearchActivity again = Robolectric.buildActivity(BookSearchActivity.class).setup().get();
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rvHistory);
        // A new screen reads the same stored history.
        assertEquals(2, history.getAdapter().getItemCount());
        // Tapping the 诗 entry reruns that search; afterwards the stored history holds only 小说.
        row(history, 1).findViewById(R.id.tvParentage).performClick();
        RecyclerView result = (RecyclerView) again.findViewById(R.id.rvResult);
        assertEquals(1, result.getAdapter().getItemCount());
        assertEquals(Arrays.asList("小说"), StringListStore.getList(again, "history_book"));
        row(result, 0).performClick();
        assertEquals("山水诗话", text(next(again, BookDetailActivity.class), R.id.tv_book_name));
    }

    @Test
    public void job27_searchKnowledgePointsAddOneAndReadIt() {
        KnowledgeHomeActivity home = Robolectric.buildActivity(KnowledgeHomeActivity.class).setup().get();
        home.findViewById(R.id.iv_search).performClick();
        KnowledgeSearchActivity screen = next(home, KnowledgeSearchActivity.class);
        RecyclerView found = search(screen, "意象");
        assertEquals("知识点：意象", text(screen, R.id.tvKnowledge));
        // Three points share the name 意象 across two books, and rows 0 and 2 show different books.
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals("山水诗话", text(row(found, 0), R.id.tv_book_name));
        assertEquals("散文十讲", text(row(found, 2), R.id.tv_book_name));
        assertEquals("第一章 山与水的意象", text(row(found, 0), R.id.tv_charpter));

        // tv_add toggles: the first tap adds the point with its book name, and the second tap
        // removes it.
        row(found, 0).findViewById(R.id.tv_add).performClick();
        assertEquals("已添加", text(row(found, 0), R.id.tv_add));
        assertEquals("山水诗话", BookHelper.getKnowledgePoints(screen).get(0).getContentBean().book_name);
        row(found, 0).findViewById(R.id.tv_add).performClick();
        assertTrue(BookHelper.getKnowledgePoints(screen).isEmpty());

        // The book is not downloaded: the tap opens nothing.
        row(found, 0).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Copies the first book's file to 101.epub in the files directory; with that file present,
        // the same tap opens the reader.
        AppTestSupport.copy(AppGlobals.bookList.get(0).book_file_url, new File(AppGlobals.filesDirPath, "101.epub"));
        row(found, 0).performClick();
        Intent reader = AppTestSupport.started(screen, FBReaderActivity.class);
        // The reader is asked to search for the point's passage, which is carried in the query
        // extra.
        assertEquals(Intent.ACTION_SEARCH, reader.getAction());
        assertEquals("诗中的意象并非单纯的景物，而是融入了作者情感的形象。", reader.getStringExtra("query"));
    }
}
