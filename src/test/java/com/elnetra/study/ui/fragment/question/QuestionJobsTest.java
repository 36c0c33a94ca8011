/*
 * Robolectric tests that drive the question tab's teacher lists through the real views. A fresh
 * main screen and QuestionFragment page are set up before each test. Each test clicks a tab, a row
 * or the category button, then checks the row counts, the text fields and the page or activity the
 * click opens. The expected names, counts and ids come from the data AppTestSupport serves, so
 * they must change together with it.
 */
package com.elnetra.study.ui.fragment.question;

import static com.elnetra.study.AppTestSupport.await;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.activity.question.QuestionCategoryAllActivity;
import com.elnetra.study.ui.activity.question.QuestionListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 35: the 提问 tab, its teachers by category and their pages. */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {

    private MainActivity main;
    private View teachers;

    @Before
    public void openQuestionTab() {
        main = AppTestSupport.openMain(2);
        teachers = AppTestSupport.page(main, QuestionFragment.class);
    }

    @Test
    public void job35_teacherTabListsTeachersOfACategory() {
        ViewPager pager = (ViewPager) teachers.findViewById(R.id.vp_content);
        // Page 0 of the pager shows three rows, and the title of page 2 is checked before any
        // click changes the selected page.
        assertEquals(3, AppTestSupport.pagerList(pager, 0, R.id.recycle_view).getAdapter().getItemCount());
        assertEquals("理科教研室", pager.getAdapter().getPageTitle(2));
        ((ViewGroup) ((ViewGroup) teachers.findViewById(R.id.stl_top)).getChildAt(0)).getChildAt(2).performClick();
        // The line above clicks the tab strip's child at index 2, so the pager has moved to page 2
        // and built its list before pagerList reads it.
        RecyclerView science = AppTestSupport.pagerList(pager, 2, R.id.recycle_view);
        assertEquals(1, science.getAdapter().getItemCount());
        View zhao = row(science, 0);
        // The three fields are joined with spaces, so one assertion checks the name, email and
        // label together and a mismatch shows all three.
        assertEquals("赵老师 zhao@school.example 力学组", text(zhao, R.id.tv_name) + " " + text(zhao, R.id.tv_email)
                + " " + text(zhao, R.id.tv_label_c));
        zhao.findViewById(R.id.rl_item).performClick();
        // Clicking the row's rl_item opens a page whose query carries the teacher id 403 and the
        // student id 1001; openedPage reads it back from main.
        assertEquals("http://203.0.113.10:7779/pages/questions/teacher?id=403&studentId=1001", AppTestSupport.openedPage(main));
    }

    @Test
    public void job35_allCategoriesOpenACategorysTeachers() {
        teachers.findViewById(R.id.mor_category).performClick();
        QuestionCategoryAllActivity categories = next(main, QuestionCategoryAllActivity.class);
        RecyclerView right = (RecyclerView) categories.findViewById(R.id.rv_right);
        // Rows appear only after the category data loads, so await waits for exactly one group
        // before the nested grid is read.
        await(() -> right.getAdapter().getItemCount() == 1);
        // The group row holds a nested grid (rvTabItem); its first cell's tvItemRightGrid is the
        // clickable part that starts QuestionListActivity.
        row((RecyclerView) row(right, 0).findViewById(R.id.rvTabItem), 0).findViewById(R.id.tvItemRightGrid).performClick();

        QuestionListActivity list = next(categories, QuestionListActivity.class);
        assertEquals("古典文学组", text(list, R.id.tvTitle));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_recycler_view);
        // The adapter is set only once the list arrives, so the test waits for it to be non-null
        // before counting rows.
        await(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("李老师", text(row(rows, 1), R.id.tt_name));
        // The second row (index 1) is 李老师; clicking its cardView opens the page for teacher id
        // 402.
        row(rows, 1).findViewById(R.id.cardView).performClick();
        assertEquals("http://203.0.113.10:7779/pages/questions/teacher?id=402&studentId=1001", AppTestSupport.openedPage(list));
    }
}
