/*
 * Robolectric tests for the resource tab under the study section: its category pages, the
 * all-categories screen, name search, and collecting a resource and opening its chapters. Setup
 * opens the main screen, selects the resource category and finds the ResourceFragment page. Every
 * path ends in BookDetailActivity, and openedResource reads the book from the intent that starts
 * it. One test rebuilds its own screen to check that the pages restored after a recreate keep
 * their category. Another clears the backend's collection log so that it can read back the request
 * it sent.
 */
package com.elnetra.study.ui.fragment.resource;

import static com.elnetra.study.AppTestSupport.await;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.ui.activity.knowledge.KnowledgeChapterActivity;
import com.elnetra.study.ui.activity.learn.resource.ResCategoryAllActivity;
import com.elnetra.study.ui.activity.learn.resource.ResCategoryBookActivity;
import com.elnetra.study.ui.activity.search.ResourceSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 31-33: the 学习 › 资源 tab, its categories and search, collecting a resource and its chapters. */
@RunWith(RobolectricTestRunner.class)
public class ResourceJobsTest {

    private MainActivity main;
    private View resources;

    @Before
    public void openResourceTab() {
        main = AppTestSupport.openMain(0);
        ((ViewGroup) main.findViewById(R.id.tlCategoryHome)).getChildAt(2).performClick();
        // The line above clicks tlCategoryHome's child at index 2, and that click must come first
        // so the ResourceFragment page is showing when page() looks it up.
        resources = AppTestSupport.page(main, ResourceFragment.class);
    }

    /** The resource's labels are the names of its class and the class's parents. */
    private static void assertLabels(View row, int a, int b, int c, String labels) {
        // The id parameters exist because each screen's row layout names its three label views
        // differently, while the joined text has the same form on every screen.
        assertEquals(labels, text(row, a) + "/" + text(row, b) + "/" + text(row, c));
    }

    private static BookBean openedResource(Activity from) {
        // The detail intent must carry a "res" extra, but the bean is read from the "book" extra.
        // If "book" is absent, getSerializableExtra gives null and the caller's .name throws.
        Intent detail = AppTestSupport.started(from, BookDetailActivity.class);
        assertTrue(detail.hasExtra("res"));
        return (BookBean) detail.getSerializableExtra("book");
    }

    @Test
    public void job31_resourceTabListsTheResourcesOfEachCategory() {
        ViewPager pager = (ViewPager) resources.findViewById(R.id.vp_resource);
        RecyclerView all = AppTestSupport.pagerList(pager, 0, R.id.recycle_view);
        assertEquals("科学", pager.getAdapter().getPageTitle(2));
        // Page 0 lists two resources, and the first row's labels run from the top class down:
        // 文学/现代文学/小说.
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals("小说阅读资源包", text(row(all, 0), R.id.tv_name));
        assertLabels(row(all, 0), R.id.tv_label_a, R.id.tv_label_b, R.id.tv_label_c, "文学/现代文学/小说");

        ((ViewGroup) ((ViewGroup) resources.findViewById(R.id.stl_resource)).getChildAt(0)).getChildAt(2).performClick();
        // After the click on tab index 2 above, page 2 holds one row, which opens 物理实验资源.
        RecyclerView science = AppTestSupport.pagerList(pager, 2, R.id.recycle_view);
        assertEquals(1, science.getAdapter().getItemCount());
        row(science, 0).performClick();
        assertEquals("物理实验资源", openedResource(main).name);
    }

    /** Turning the phone recreates the screen; the pages the system restores keep their categories. */
    @Test
    public void job31_aTurnedScreenKeepsEachPagesCategory() {
        // This test builds its own controller instead of using main, because recreate() needs the
        // ActivityController.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("from_login", true)).setup();
        ViewGroup tabs = (ViewGroup) screen.get().findViewById(R.id.ctl_main);
        // Clicking the bottom tabs from index 3 down to 0, and settling after each, creates every
        // tab's page so each is restored on recreate. The loop ends on tab 0, whose tlCategoryHome
        // is clicked next.
        for (int i = 3; i >= 0; i--) { // the other tabs' pages are restored too
            tabs.getChildAt(i).performClick();
            AppTestSupport.settle();
        }
        ((ViewGroup) screen.get().findViewById(R.id.tlCategoryHome)).getChildAt(1).performClick();
        AppTestSupport.settle();
        ((ViewGroup) screen.get().findViewById(R.id.tlCategoryHome)).getChildAt(2).performClick();
        View tab = AppTestSupport.page(screen.get(), ResourceFragment.class);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_resource);
        // Building the lists of page 0 and then page 2 makes both pages exist, each with its own
        // category, before the screen is recreated.
        AppTestSupport.pagerList(pager, 0, R.id.recycle_view);
        ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.stl_resource)).getChildAt(0)).getChildAt(2).performClick();
        AppTestSupport.pagerList(pager, 2, R.id.recycle_view);

        // recreate destroys and rebuilds the activity, and the fragment manager restores the pages
        // itself instead of the app creating them anew.
        screen.recreate();
        AppTestSupport.settle();
        List<String> shown = new ArrayList<>();
        // Each top-level fragment's child fragments are walked, and the null check below covers
        // getFragments returning null.
        for (Fragment home : screen.get().getSupportFragmentManager().getFragments()) {
            List<Fragment> pages = home.getChildFragmentManager().getFragments();
            for (Fragment page : pages == null ? new ArrayList<Fragment>() : pages) {
                // Only restored ResourceBookFragment pages that have a view and a list of exactly
                // one row are collected, which is the size of the science page. The assertion
                // passes if any of them shows 物理实验资源, and its message lists every name found.
                if (page instanceof ResourceBookFragment && page.getView() != null) {
                    RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycle_view);
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() == 1) {
                        shown.add(text(row(list, 0), R.id.tv_name));
                    }
                }
            }
        }
        assertTrue(shown.toString(), shown.contains("物理实验资源"));
    }

    @Test
    public void job31_allCategoriesOpenACategorysResources() {
        resources.findViewById(R.id.mor_category).performClick();
        ResCategoryAllActivity categories = next(main, ResCategoryAllActivity.class);
        RecyclerView right = (RecyclerView) categories.findViewById(R.id.rv_right);
        // The category screen loads two groups; group 1 is 现代文学, and its first grid cell opens the
        // 小说 list.
        await(() -> right.getAdapter().getItemCount() == 2);
        View modern = row(right, 1);
        assertEquals("现代文学", text(modern, R.id.tvTabTitle));
        row((RecyclerView) modern.findViewById(R.id.rvTabItem), 0).findViewById(R.id.tvItemRightGrid).performClick();

        ResCategoryBookActivity list = next(categories, ResCategoryBookActivity.class);
        assertEquals("小说", text(list, R.id.tv_title));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.mRecycleView);
        await(() -> rows.getAdapter() != null);
        // The 小说 class holds one resource, and its labels match the ones on the tab's page 0.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertLabels(row(rows, 0), R.id.tv_label_1, R.id.tv_label_2, R.id.tv_label_3, "文学/现代文学/小说");
        row(rows, 0).performClick();
        assertEquals("小说阅读资源包", openedResource(list).name);
    }

    @Test
    public void job32_searchResourcesByName() {
        resources.findViewById(R.id.rl_search).performClick();
        ResourceSearchActivity search = next(main, ResourceSearchActivity.class);
        ((EditText) search.findViewById(R.id.edt_cour_name)).setText("物理");
        search.findViewById(R.id.tvSearch).performClick();
        RecyclerView result = (RecyclerView) search.findViewById(R.id.rvResult);
        await(() -> result.getAdapter() != null);
        assertEquals(1, result.getAdapter().getItemCount());
        assertEquals("物理实验资源", text(row(result, 0), R.id.tv_name));
        assertLabels(row(result, 0), R.id.tv_a_name, R.id.tv_b_name, R.id.tv_c_name, "科学/自然科学/物理");
        row(result, 0).performClick();
        assertEquals("物理实验资源", openedResource(search).name);
    }

    @Test
    public void job33_collectAResourceAndOpenItsChapters() {
        // Clearing the log first makes index 0 at the read below the request this test sends.
        AppTestSupport.backend().collections.clear();
        RecyclerView all = AppTestSupport.pagerList((ViewPager) resources.findViewById(R.id.vp_resource), 0, R.id.recycle_view);
        row(all, 0).performClick();
        BookDetailActivity detail = next(main, BookDetailActivity.class);
        // For this resource the detail screen hides btn_read and shows tv_notice instead.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_read).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_notice).getVisibility());
        // settle lets pending work finish so tv_join shows 收藏 before it is clicked.
        AppTestSupport.settle();
        assertEquals("收藏", text(detail, R.id.tv_join));

        detail.findViewById(R.id.tv_join).performClick();
        // The button text turns to 收藏成功 only after the request returns, so the test waits for it.
        await(() -> "收藏成功".equals(text(detail, R.id.tv_join)));
        Map<String, String> collected = AppTestSupport.backend().collections.get(0);
        // The recorded request carries studentId 1001, type 3 and resId 151, joined with "/" into
        // one check.
        assertEquals("1001/3/151", collected.get("studentId") + "/" + collected.get("type") + "/" + collected.get("resId"));

        detail.findViewById(R.id.ll_learn).performClick();
        KnowledgeChapterActivity chapters = next(detail, KnowledgeChapterActivity.class);
        // The chapter count text changes to 共2章 once the chapters load, which marks the list as
        // ready to read.
        await(() -> "共2章".equals(text(chapters, R.id.tv_count)));
        RecyclerView list = (RecyclerView) chapters.findViewById(R.id.recycleview);
        assertEquals("第一单元 人物形象", text(row(list, 0), R.id.tv));
        assertEquals("第二单元 情节结构", text(row(list, 1), R.id.tv));
    }
}
