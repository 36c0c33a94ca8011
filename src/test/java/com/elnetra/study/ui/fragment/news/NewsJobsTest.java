/*
 * Drives the news tab of the main screen, whose pager lists news by category. The 全部 page asks
 * only for the first page of ten out of twelve stories. A story's card opens its details web page
 * with the story id and student id 1001. The all-categories screen leads to one category's full
 * news list.
 */
package com.elnetra.study.ui.fragment.news;

import static com.elnetra.study.AppTestSupport.await;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.activity.news.NewsCategoryAllActivity;
import com.elnetra.study.ui.activity.news.NewsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 36: the 风采 tab (first page of ten), its news by category and their pages. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private MainActivity main;
    private View news;

    @Before
    public void openNewsTab() {
        // The main screen is opened on tab index 3, and the NewsFragment page's root view is kept
        // for both tests.
        main = AppTestSupport.openMain(3);
        news = AppTestSupport.page(main, NewsFragment.class);
    }

    @Test
    public void job36_newsTabShowsTheFirstPageOfTen() {
        ViewPager pager = (ViewPager) news.findViewById(R.id.vp_content);
        RecyclerView all = AppTestSupport.pagerList(pager, 0, R.id.mRecycleView);
        // Page 1 of the pager is the 校园风采 category.
        assertEquals("校园风采", pager.getAdapter().getPageTitle(1));
        // 12 news exist; the tab asks for page 1 of size 10.
        assertEquals(10, all.getAdapter().getItemCount());
        // Row 9 is the tenth and last row shown. Its title, author and second label are joined so
        // one assertion checks all three.
        View last = row(all, 9);
        assertEquals("征文比赛结果 语文组 荣誉", text(last, R.id.tv_title) + " " + text(last, R.id.tv_news_user_name)
                + " " + text(last, R.id.tv_label_2));
        // Only the card's root view opens the story, here story 510.
        last.findViewById(R.id.cl_root_view).performClick();
        assertEquals("http://203.0.113.10:7779/pages/demeanor/details?id=510&studentId=1001", AppTestSupport.openedPage(main));
    }

    @Test
    public void job36_allCategoriesOpenACategorysNews() {
        news.findViewById(R.id.mor_category).performClick();
        NewsCategoryAllActivity categories = next(main, NewsCategoryAllActivity.class);
        RecyclerView right = (RecyclerView) categories.findViewById(R.id.rv_right);
        // The categories arrive asynchronously, so the test waits for both before reading row 1.
        await(() -> right.getAdapter().getItemCount() == 2);
        assertEquals("荣誉", text(row(right, 1), R.id.btn_sec));
        // Each category row is a single button. Tapping 荣誉 opens its news list with that name as
        // the title.
        row(right, 1).findViewById(R.id.btn_sec).performClick();

        NewsListActivity list = next(categories, NewsListActivity.class);
        assertEquals("荣誉", text(list, R.id.tvTitle));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_recycler_view);
        await(() -> rows.getAdapter() != null);
        // The category list shows all six 荣誉 stories. Its first card opens story 507.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("诗词大赛获奖名单", text(row(rows, 0), R.id.tvTitle));
        row(rows, 0).findViewById(R.id.cardView).performClick();
        assertEquals("http://203.0.113.10:7779/pages/demeanor/details?id=507&studentId=1001", AppTestSupport.openedPage(list));
    }
}
