package com.elnetra.study.ui.activity;

import static com.elnetra.study.AppTestSupport.await;
import static com.elnetra.study.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.ui.activity.exam.ExamCategoryAllActivity;
import com.elnetra.study.ui.activity.learn.course.CourseCategoryAllActivity;
import com.elnetra.study.ui.activity.learn.resource.ResCategoryAllActivity;
import com.elnetra.study.ui.activity.news.NewsCategoryAllActivity;
import com.elnetra.study.ui.activity.question.QuestionCategoryAllActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules of the all-categories screens (jobs 28, 31, 34-36): the domain each asks for, and the right-list cache. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAllRulesTest {

    /**
     * Each test logs in first, so the screens find a saved session.
     */
    @Before
    public void logIn() {
        AppTestSupport.login();
    }

    /** The names the list's rows show. */
    private static List<String> names(RecyclerView list, boolean left) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Left rows show their name in tv_txt; right rows show it in tvTabTitle.
            names.add(AppTestSupport.text(row(list, i), left ? R.id.tv_txt : R.id.tvTabTitle));
        }
        return names;
    }

    private static String topCategories(Class<? extends BaseCategoryAllActivity> screen) {
        RecyclerView left = (RecyclerView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.rv_left);
        // The left adapter is set once the categories arrive. settle then brings the subcategories
        // of the first category.
        await(() -> left.getAdapter() != null);
        AppTestSupport.settle(); // the first category's subcategories
        return names(left, true).toString();
    }

    @Test
    public void eachScreenAsksForItsOwnDomain() {
        // Screen types 1 and 2, 3 and 4 are the server's bookTypes 2 and 1, 4 and 3; 5 stays 5.
        assertEquals("[职业技能]", topCategories(CourseCategoryAllActivity.class));
        assertEquals("[文学, 科学]", topCategories(ResCategoryAllActivity.class));
        assertEquals("[期末考试]", topCategories(ExamCategoryAllActivity.class));
        assertEquals("[文科教研室, 理科教研室]", topCategories(QuestionCategoryAllActivity.class));
        assertEquals("[校园风采]", topCategories(NewsCategoryAllActivity.class));
    }

    @Test
    public void aDomainWithoutCategoriesShowsEmptyLists() {
        // This is the backend's live list, so changes show in its answers. The finally puts the
        // entry back for the other tests.
        List<Map<String, String>> classes = AppTestSupport.backend().classes;
        Map<String, String> news = null;
        for (Map<String, String> c : classes) {
            if ("校园风采".equals(c.get("name"))) {
                news = c; // the only news category
            }
        }
        classes.remove(news);
        try {
            RecyclerView left = (RecyclerView) Robolectric.buildActivity(NewsCategoryAllActivity.class).setup().get()
                    .findViewById(R.id.rv_left);
            AppTestSupport.settle();
            // A domain without categories leaves the left list with no adapter at all, not an
            // empty one.
            assertNull(left.getAdapter());
        } finally {
            classes.add(news);
        }
    }

    @Test
    public void aCategoryChosenAgainShowsItsSubcategoriesAtOnceFromTheCache() {
        ResCategoryAllActivity screen = Robolectric.buildActivity(ResCategoryAllActivity.class).setup().get();
        RecyclerView left = (RecyclerView) screen.findViewById(R.id.rv_left);
        RecyclerView right = (RecyclerView) screen.findViewById(R.id.rv_right);
        // The first category's two subcategories are shown once loaded.
        await(() -> right.getAdapter().getItemCount() == 2);
        // Back to the first category before the second one's answer arrives: that late answer is dropped.
        row(left, 1).performClick();
        row(left, 0).performClick();
        AppTestSupport.settle();
        assertEquals("[古典文学, 现代文学]", names(right, false).toString());
        // The earlier answer for this category was dropped, so this click fetches it again and the
        // test waits for it.
        row(left, 1).performClick();
        await(() -> right.getAdapter().getItemCount() == 1);
        assertEquals("[自然科学]", names(right, false).toString());
        // The first category is cached now. Its subcategories show right after the click, with no
        // wait or settle.
        row(left, 0).performClick();
        assertEquals("[古典文学, 现代文学]", names(right, false).toString());
    }
}
