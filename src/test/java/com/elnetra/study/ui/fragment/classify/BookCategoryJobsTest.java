/*
 * Checks that the study tab's book page shows the student's book categories as tabs and each
 * category's books, using a shared test helper to open the main screen and reach into the pager's
 * pages. It also checks that the shared book list in AppGlobals keeps the 全部 books after an empty
 * category is shown. Finally it checks that a row, the search bar and the more-categories link
 * each start their own screen.
 */
package com.elnetra.study.ui.fragment.classify;

import static com.elnetra.study.AppTestSupport.pagerList;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.started;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.activity.book.BookCategoryAllActivity;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.ui.activity.search.BookSearchActivity;
import com.elnetra.study.model.sql_bean.BookBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the 学习 › 图书 tab lists the student's book categories and each category's books. */
@RunWith(RobolectricTestRunner.class)
public class BookCategoryJobsTest {

    @Test
    public void job13_categoriesAndBooksOfTheStudent() {
        MainActivity main = AppTestSupport.openMain(0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpCate);
        // The pager's adapter is set only once the categories have loaded, so the tab strip is
        // read only after this wait.
        AppTestSupport.await(() -> pager.getAdapter() != null);
        // The strip's first child holds one view per tab. Three tabs are expected here, with 全部 at
        // index 0 and 科学 at index 2.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.stlCate)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("科学", ((TextView) tabs.getChildAt(2)).getText().toString());

        // Page 0 of the pager is the 全部 category, and its list holds both of the student's books.
        RecyclerView all = pagerList(pager, 0, R.id.mRecycleView);
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("山水诗话", text(row(all, 0), R.id.tvName));
        assertEquals("林清", text(row(all, 0), R.id.tvAuthor));
        // AppGlobals.bookList is shared state that other screens read, and it must match the two
        // rows of 全部.
        assertEquals(2, AppGlobals.bookList.size());

        // 科学 holds no class of this student: an empty list, and the books of 全部 stay the reader's list.
        tabs.getChildAt(2).performClick();
        assertEquals(0, pagerList(pager, 2, R.id.mRecycleView).getAdapter().getItemCount());
        assertEquals(2, AppGlobals.bookList.size());

        // Tapping the second row sends the whole BookBean under the "book" extra, so the started
        // intent can be checked by its name.
        row(all, 1).performClick();
        Intent detail = started(main, BookDetailActivity.class);
        assertEquals("散文十讲", ((BookBean) detail.getSerializableExtra("book")).name);

        main.findViewById(R.id.rlSearch).performClick();
        started(main, BookSearchActivity.class);
        main.findViewById(R.id.tvMoreCategory).performClick();
        started(main, BookCategoryAllActivity.class);
    }
}
