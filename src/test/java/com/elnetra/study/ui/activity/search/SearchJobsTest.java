/*
 * Checks the search screens reached from three main tabs, and what a search that finds nothing
 * does. searchAndOpen switches tab and opens that tab's search screen from its search bar. It
 * expects one row with the given name and returns the page link that the row's explore button
 * opens, which the test compares for each tab. search() waits for the result list's adapter to be
 * replaced, so rows left from an earlier search cannot satisfy the row count.
 */
package com.elnetra.study.ui.activity.search;

import static com.elnetra.study.AppTestSupport.await;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.fragment.exam.ExamFragment;
import com.elnetra.study.ui.fragment.news.NewsFragment;
import com.elnetra.study.ui.fragment.question.QuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 37: the searches of the 考试, 提问 and 风采 tabs; and what a search that finds nothing shows. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** Types word into the search screen and waits for the rows the answer brings. */
    private static RecyclerView search(BaseSearchActivity screen, String word, int rows) {
        RecyclerView result = (RecyclerView) screen.findViewById(R.id.rvResult);
        // Holds the adapter from before the tap; the wait below ends only once the list holds a
        // different adapter object.
        RecyclerView.Adapter<?> before = result.getAdapter();
        ((EditText) screen.findViewById(R.id.edt_cour_name)).setText(word);
        screen.findViewById(R.id.tvSearch).performClick();
        await(() -> result.getAdapter() != before);
        // Counts the rows of the new adapter, zero included.
        assertEquals(rows, result.getAdapter().getItemCount());
        AppTestSupport.settle();
        return result;
    }

    /** From the main tab's search bar: searches word, checks the one row's name and opens its page. */
    private static String searchAndOpen(MainActivity main, int tab, Class<?> page, Class<? extends BaseSearchActivity> screen,
                                        String word, int nameId, String name) {
        ((ViewGroup) main.findViewById(R.id.ctl_main)).getChildAt(tab).performClick();
        // The tab's fragment page holds the search bar that starts the search screen.
        AppTestSupport.page(main, page).findViewById(R.id.rl_search).performClick();
        BaseSearchActivity search = next(main, screen);
        RecyclerView result = search(search, word, 1);
        assertEquals(name, text(row(result, 0), nameId));
        row(result, 0).findViewById(R.id.btn_explore).performClick();
        // Returns the link the explore button opened, for the caller to compare.
        return AppTestSupport.openedPage(search);
    }

    @Test
    public void job37_searchPapersTeachersAndNewsAndOpenTheirPages() {
        MainActivity main = AppTestSupport.openMain(1);
        // Each link carries the found row's id and the logged-in student id 1001.
        assertEquals("http://203.0.113.10:7779/pages/examination/examDetailsdge?id=303&studentId=1001",
                searchAndOpen(main, 1, ExamFragment.class, ExamSearchActivity.class, "力学", R.id.tv_title, "力学单元测验"));
        assertEquals("http://203.0.113.10:7779/pages/questions/teacher?id=403&studentId=1001",
                searchAndOpen(main, 2, QuestionFragment.class, QuestionSearchActivity.class, "赵", R.id.tv_name, "赵老师"));
        assertEquals("http://203.0.113.10:7779/pages/demeanor/details?id=506&studentId=1001",
                searchAndOpen(main, 3, NewsFragment.class, NewsSearchActivity.class, "拔河", R.id.tv_title, "拔河比赛"));
    }

    @Test
    public void aSearchThatFindsNothingClearsTheRowsOfTheLastOne() {
        AppTestSupport.login();
        QuestionSearchActivity screen = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        // Three rows from the first search; then a search with no match must replace them with an
        // empty list rather than leave them showing.
        search(screen, "老师", 3);
        search(screen, "张", 0);
    }
}
