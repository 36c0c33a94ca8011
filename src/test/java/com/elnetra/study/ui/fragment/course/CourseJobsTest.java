/*
 * Drives the course tab of the study page. It covers the per-category course lists, the
 * all-categories screen leading to one category's courses, searching courses by name with a
 * history, and a course's web page. Each test starts from the main screen with the course tab
 * selected by the @Before method, and the started screens are checked through shared helpers. The
 * search test also covers two ordering cases: a blank query, and a tap on a stale row while a new
 * search loads. The course page test also covers a collect answer that arrives after its page is
 * gone.
 */
package com.elnetra.study.ui.fragment.course;

import static com.elnetra.study.AppTestSupport.await;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.activity.book.KnowledgeHomeActivity;
import com.elnetra.study.ui.activity.book.LearnDataActivity;
import com.elnetra.study.ui.activity.learn.course.CourseCategoryAllActivity;
import com.elnetra.study.ui.activity.learn.course.CourseDetailActivity;
import com.elnetra.study.ui.activity.learn.course.CourseListActivity;
import com.elnetra.study.ui.activity.search.CourseSearchActivity;
import com.elnetra.study.util.StringListStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Jobs 28-30: the 学习 › 课程 tab, its categories and search, and a course's page. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Both fields are set fresh before each test. courses is the root view of the CourseFragment
     * page.
     */
    private MainActivity main;
    private View courses;

    @Before
    public void openCourseTab() {
        main = AppTestSupport.openMain(0);
        ((ViewGroup) main.findViewById(R.id.tlCategoryHome)).getChildAt(1).performClick();
        courses = AppTestSupport.page(main, CourseFragment.class);
    }

    /**
     * Asserts that the next screen started from the given activity is a course detail, and that it
     * carries the expected course id.
     */
    private static void assertOpensCourse(Activity from, String id) {
        assertEquals(id, AppTestSupport.started(from, CourseDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void job28_courseTabListsTheCoursesOfEachCategory() {
        ViewPager pager = (ViewPager) courses.findViewById(R.id.vp_course);
        RecyclerView all = AppTestSupport.pagerList(pager, 0, R.id.recycle_view);
        // There are two categories. Page 0 lists the three courses of every category, and page 1
        // is titled 职业技能.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("职业技能", pager.getAdapter().getPageTitle(1));
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals("Java 编程基础", text(row(all, 0), R.id.tv_course_name));
        assertEquals("共12课时", text(row(all, 0), R.id.tv_count));
        // The second row of the full list is course 202, so the tap must start its detail page
        // with that id.
        row(all, 1).performClick();
        assertOpensCourse(main, "202");
    }

    @Test
    public void job28_allCategoriesOpenACategorysCourses() {
        courses.findViewById(R.id.tv_category).performClick();
        CourseCategoryAllActivity categories = next(main, CourseCategoryAllActivity.class);
        RecyclerView right = (RecyclerView) categories.findViewById(R.id.rv_right);
        // The category tree loads asynchronously, so the test waits until the right-hand list has
        // both top-level groups.
        await(() -> right.getAdapter().getItemCount() == 2);
        View management = row(right, 1);
        assertEquals("管理", text(management, R.id.tvTabTitle));
        // Each group row holds its own nested list of sub-categories. Tapping the first grid item
        // of 管理 opens that sub-category's course list.
        row((RecyclerView) management.findViewById(R.id.rvTabItem), 0).findViewById(R.id.tvItemRightGrid).performClick();

        CourseListActivity list = next(categories, CourseListActivity.class);
        assertEquals("项目管理", text(list, R.id.tv_title));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_list);
        // The course list's adapter is only attached after its request returns.
        await(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("项目管理概论", text(row(rows, 0), R.id.tv_title));
        row(rows, 0).performClick();
        assertOpensCourse(list, "203");
    }

    @Test
    public void job29_searchCoursesByName() {
        courses.findViewById(R.id.rl_search).performClick();
        CourseSearchActivity search = next(main, CourseSearchActivity.class);
        EditText input = (EditText) search.findViewById(R.id.edt_cour_name);
        RecyclerView result = (RecyclerView) search.findViewById(R.id.rvResult);
        // An empty search (spaces only) starts nothing and keeps no history.
        input.setText("  ");
        search.findViewById(R.id.tvSearch).performClick();
        // Settling drains any pending work. If a request had been sent, its adapter would be set
        // by now.
        AppTestSupport.settle();
        assertEquals(null, result.getAdapter());
        assertTrue(StringListStore.getList(search, "history_course").isEmpty());

        input.setText("数据库");
        search.findViewById(R.id.tvSearch).performClick();
        // A real query attaches an adapter once the answer arrives. It also hides the history
        // panel and stores the query as the only history entry.
        await(() -> result.getAdapter() != null);
        assertEquals(1, result.getAdapter().getItemCount());
        assertEquals("数据库入门", text(row(result, 0), R.id.tvTitle));
        assertEquals(View.GONE, search.findViewById(R.id.llHistory).getVisibility());
        assertEquals("[数据库]", StringListStore.getList(search, "history_course").toString());
        // A row of the last search tapped while the next one loads opens nothing.
        View shown = row(result, 0);
        // The current adapter is captured before re-searching, so the wait below can tell when the
        // new answer has replaced it.
        RecyclerView.Adapter<?> before = result.getAdapter();
        search.findViewById(R.id.tvSearch).performClick();
        // The old row is tapped after the new search has started but before its answer arrives.
        shown.performClick();
        await(() -> result.getAdapter() != before);
        row(result, 0).performClick();
        // Only the tap on a row from the new answer starts a screen, and it must carry course 202.
        assertOpensCourse(search, "202");
    }

    @Test
    public void job30_coursePageCollectsAndFollowsItsLinks() {
        // The fake backend's collection log is cleared so that entry 0 below is the one made by
        // this test.
        AppTestSupport.backend().collections.clear();
        Intent intent = new Intent(main, CourseDetailActivity.class).putExtra("id", "201");
        CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        View web = page.findViewById(R.id.mWebview);
        // The page loads the curriculum web page with the course id and the logged-in student's id
        // 1001 as query parameters.
        assertEquals("http://203.0.113.10:7779/pages/curriculum/index?id=201&studentId=1001", AppTestSupport.loadedUrl(web));
        AppTestSupport.settle();
        // Before collecting, the join button reads 收藏 once the page's startup requests have
        // settled.
        assertEquals("收藏", text(page, R.id.tv_join));

        page.findViewById(R.id.tv_join).performClick();
        await(() -> "收藏成功".equals(text(page, R.id.tv_join)));
        Map<String, String> collected = AppTestSupport.backend().collections.get(0);
        // The collect request records student 1001, type 2 and resource 201, checked together as
        // one joined string.
        assertEquals("1001/2/201", collected.get("studentId") + "/" + collected.get("type") + "/" + collected.get("resId"));
        // A page left before its answer arrives: the late answer finds its views unbound and is dropped.
        Robolectric.buildActivity(CourseDetailActivity.class, intent).create().destroy();
        AppTestSupport.settle();
        // A fresh page for the same course asks again and shows 收藏成功, because the backend already
        // holds the collection.
        CourseDetailActivity again = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        await(() -> "收藏成功".equals(text(again, R.id.tv_join)));

        page.findViewById(R.id.ib_knowledge).performClick();
        AppTestSupport.started(page, KnowledgeHomeActivity.class);
        // This simulates the web page calling the "learnData" method of the JavaScript bridge
        // named "android". The id from the JSON payload is passed on to LearnDataActivity.
        AppTestSupport.callFromPage(web, "android", "learnData", "{\"id\":\"1011\"}");
        assertEquals("1011", AppTestSupport.started(page, LearnDataActivity.class).getStringExtra("id"));
        // The bridge's "back" call finishes the course page.
        AppTestSupport.callFromPage(web, "android", "back", "");
        assertTrue(page.isFinishing());
    }
}
