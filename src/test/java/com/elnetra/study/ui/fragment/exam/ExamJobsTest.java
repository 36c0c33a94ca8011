/*
 * Drives the exam tab of the main screen, which embeds a web page and a pager of exam papers by
 * category. A paper's info area opens its details web page. The all-categories screen leads to one
 * category's papers, and from there to the same details page. The details URLs carry the paper id
 * and the student id 1001.
 */
package com.elnetra.study.ui.fragment.exam;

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
import com.elnetra.study.ui.activity.exam.ExamCategoryAllActivity;
import com.elnetra.study.ui.activity.exam.ExamListActivity;
import com.elnetra.study.ui.activity.web.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 34: the 考试 tab, its papers by category and their pages. */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    private MainActivity main;
    private View exams;

    @Before
    public void openExamTab() {
        // The main screen is opened on tab index 1, and the ExamFragment page's root view is kept
        // for both tests.
        main = AppTestSupport.openMain(1);
        exams = AppTestSupport.page(main, ExamFragment.class);
    }

    @Test
    public void job34_examTabListsPapersAndOpensTheirPages() {
        // The fragment's embedded web view loads the examination index page as soon as the tab is
        // shown.
        assertEquals("http://203.0.113.10:7779/pages/examination/index", AppTestSupport.loadedUrl(exams.findViewById(R.id.mWebView)));
        ViewPager pager = (ViewPager) exams.findViewById(R.id.vp_exam);
        RecyclerView all = AppTestSupport.pagerList(pager, 0, R.id.mRecycleView);
        assertEquals("期末考试", pager.getAdapter().getPageTitle(1));
        // Page 0 lists all three papers, and page 1 is the 期末考试 category.
        assertEquals(3, all.getAdapter().getItemCount());
        View first = row(all, 0);
        // Title, duration and category label are joined into one string, so one assertion covers
        // all three views of the row.
        assertEquals("诗词鉴赏测验 45分钟 期末考试", text(first, R.id.tv_title) + " " + text(first, R.id.tv_duration)
                + " " + text(first, R.id.tv_type_jc));
        // Only the row's info area opens the paper. It starts CommonWebActivity with the details
        // URL for paper 301.
        first.findViewById(R.id.rl_info).performClick();
        CommonWebActivity page = next(main, CommonWebActivity.class);
        View web = page.findViewById(R.id.webview);
        assertEquals("http://203.0.113.10:7779/pages/examination/examDetailsdge?id=301&studentId=1001",
                AppTestSupport.loadedUrl(web));
    }

    @Test
    public void job34_allCategoriesOpenACategorysPapers() {
        exams.findViewById(R.id.mor_category).performClick();
        ExamCategoryAllActivity categories = next(main, ExamCategoryAllActivity.class);
        RecyclerView right = (RecyclerView) categories.findViewById(R.id.rv_right);
        // The category tree arrives asynchronously, so the test waits for both top-level groups
        // before reading row 1.
        await(() -> right.getAdapter().getItemCount() == 2);
        View science = row(right, 1);
        assertEquals("科学考试", text(science, R.id.tvTabTitle));
        // The first sub-category inside the 科学考试 group opens the list of 物理测验 papers.
        row((RecyclerView) science.findViewById(R.id.rvTabItem), 0).findViewById(R.id.tvItemRightGrid).performClick();

        ExamListActivity list = next(categories, ExamListActivity.class);
        assertEquals("物理测验", text(list, R.id.tvTitle));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.mRecycleView);
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("力学单元测验 60分钟", text(row(rows, 0), R.id.tvTitle) + " " + text(row(rows, 0), R.id.tvTime));
        row(rows, 0).findViewById(R.id.rl_info).performClick();
        // From the category list the paper opens the same details page, here for paper 303.
        assertEquals("http://203.0.113.10:7779/pages/examination/examDetailsdge?id=303&studentId=1001",
                AppTestSupport.openedPage(list));
    }
}
