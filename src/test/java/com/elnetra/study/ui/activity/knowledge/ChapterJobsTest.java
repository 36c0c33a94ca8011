/*
 * Walks from a book's detail screen into its chapter list and the three actions of a chapter's
 * menu: the self-test web page, the chapter's learning files and its knowledge points. setUp logs
 * in and adds the learn_data table to 1001.db, which job24 reads back after a download. book loads
 * a BookBean by id. chapterAction clicks ll_learn on the detail, taps the first chapter and picks
 * a menu item by index, returning the screen that starts. The tests use index 0 for the self-test,
 * 1 for the files and 2 for the points.
 */
package com.elnetra.study.ui.activity.knowledge;

import static com.elnetra.study.AppTestSupport.callFromPage;
import static com.elnetra.study.AppTestSupport.loadedUrl;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.bean.LearnDataBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.ui.activity.book.LearnDataActivity;
import com.elnetra.study.ui.activity.book.SelfTestActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.widget.x5.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** Jobs 22-25: a book's chapters, and per chapter its self-test, learning files and knowledge points. */
@RunWith(RobolectricTestRunner.class)
public class ChapterJobsTest {
    private static final String CHAPTER = "第一章 山与水的意象";

    @Before
    public void setUp() {
        AppTestSupport.loginWithDatabase();
        // The main screen adds the learn_data table to the downloaded database.
        StudyDataHelper.createLearnTable("1001.db");
    }

    private static BookBean book(String id) {
        // The id is joined into the SQL text as it is, so callers pass a bare numeric id.
        return CursorMapper.queryObject(DatabaseHelper.openDatabase("1001.db"),
                "SELECT * FROM ztpx_book AS zb WHERE zb.id = " + id, BookBean.class);
    }

    /** Opens the chapters from the book's detail (ll_learn) and picks an action of the first chapter's menu. */
    private <T extends android.app.Activity> T chapterAction(int action, Class<T> screen) {
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("book", book("101"))).setup().get();
        detail.findViewById(R.id.ll_learn).performClick();
        KnowledgeChapterActivity chapters = next(detail, KnowledgeChapterActivity.class);
        row((RecyclerView) chapters.findViewById(R.id.recycleview), 0).performClick();
        // The first chapter's tap shows a list dialog; clickOnItem picks by position, and next
        // returns the screen that choice starts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        return next(chapters, screen);
    }

    @Test
    public void job22_chaptersOfABookAndOfAResourceBook() {
        // Built directly; this book's chapters are in place right after setup, with no wait.
        KnowledgeChapterActivity chapters = Robolectric.buildActivity(KnowledgeChapterActivity.class,
                new Intent().putExtra("book", book("101"))).setup().get();
        RecyclerView list = (RecyclerView) chapters.findViewById(R.id.recycleview);
        assertEquals("共3章", text(chapters, R.id.tv_count));
        assertEquals(CHAPTER, text(row(list, 0), R.id.tv));
        assertEquals("倒叙", text(chapters, R.id.tv_sort));
        // Each click on tv_sort reverses the order and flips the label, so the third chapter comes
        // first after one click.
        chapters.findViewById(R.id.tv_sort).performClick();
        assertEquals("第三章 借景抒情", text(row(list, 0), R.id.tv));
        assertEquals("正序", text(chapters, R.id.tv_sort));

        BookDetailActivity resource = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("book", book("151")).putExtra("res", 1)).setup().get();
        resource.findViewById(R.id.ll_learn).performClick();
        KnowledgeChapterActivity units = next(resource, KnowledgeChapterActivity.class);
        AppTestSupport.await(() -> "共2章".equals(text(units, R.id.tv_count)));
        assertEquals("第二单元 情节结构", text(row((RecyclerView) units.findViewById(R.id.recycleview), 1), R.id.tv));
    }

    @Test
    public void job23_selfTestPageOfTheChapter() {
        SelfTestActivity test = chapterAction(0, SelfTestActivity.class);
        View web = test.findViewById(R.id.webview);
        // The first chapter's id 1011 is passed in the page URL.
        assertEquals("http://203.0.113.10:7779/pages/curriculum/testQuestions?num=1&id=1011", loadedUrl(web));
        // The page's back goes through the bridge of the web view it is in.
        callFromPage(web, "android", "back", "");
        // The bridge's back finishes the self-test screen.
        assertTrue(test.isFinishing());
    }

    @Test
    public void job24_downloadRecordAndOpenALearningFile() {
        LearnDataActivity files = chapterAction(1, LearnDataActivity.class);
        RecyclerView list = (RecyclerView) files.findViewById(R.id.mRecyclerView);
        AppTestSupport.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("山水诗讲义.txt", text(row(list, 0), R.id.tvFileName));
        // The size text is checked only for its unit suffix.
        assertTrue(text(row(list, 0), R.id.tvSize).endsWith("KB"));

        row(list, 0).findViewById(R.id.tvDown).performClick();
        // Download ends when tvFileStatus turns visible; the file is saved as 601.txt and a
        // learn_data row records its id and the student.
        AppTestSupport.await(() -> row(list, 0).findViewById(R.id.tvFileStatus).getVisibility() == View.VISIBLE);
        assertTrue(new File(AppGlobals.learnDataPath, "601.txt").length() > 0);
        List<LearnDataBean> saved = StudyDataHelper.loadLearnData("1001.db");
        assertEquals("601", saved.get(0).id);
        assertEquals("1001", saved.get(0).uid);

        row(list, 0).findViewById(R.id.tvFileStatus).performClick();
        Intent open = shadowOf(files).getNextStartedActivity();
        // Tapping the status starts a view intent whose type comes from the .txt file.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());

        // Opened again, the file shows as downloaded.
        LearnDataActivity again = Robolectric.buildActivity(LearnDataActivity.class, files.getIntent()).setup().get();
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.mRecyclerView);
        AppTestSupport.await(() -> list2.getAdapter() != null);
        // Rebuilt from the same intent, row 0 shows as downloaded, while row 1, never downloaded,
        // still offers its download button.
        assertEquals(View.VISIBLE, row(list2, 0).findViewById(R.id.tvFileStatus).getVisibility());
        assertEquals(View.VISIBLE, row(list2, 1).findViewById(R.id.tvDown).getVisibility());
    }

    @Test
    public void job25_knowledgePointsOfTheChapter() {
        KnowledgePointActivity points = chapterAction(2, KnowledgePointActivity.class);
        X5WebView web = (X5WebView) points.findViewById(R.id.wb);
        assertEquals("file:///android_asset/knowledge.html", loadedUrl(web));
        AppTestSupport.pageFinished(web);
        // After pageFinished the page is sent this chapter's two points as a JSON array.
        assertEquals("javascript:javacalljswithargs('[{\"knowledge\":\"意象\"},{\"knowledge\":\"象征\"}]')", loadedUrl(web));

        callFromPage(web, "injectedObject", "toNext", "意象");
        PointCatergoryContentActivity content = next(points, PointCatergoryContentActivity.class);
        assertEquals("知识点：意象", text(content, R.id.tv_point));
        RecyclerView list = (RecyclerView) content.findViewById(R.id.recyclerView);
        // toNext opens the point's paragraphs for this chapter, here a single one from the first
        // chapter.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("山水诗话", text(row(list, 0), R.id.tv_bookname));
        assertEquals(CHAPTER, text(row(list, 0), R.id.tv_chapter));
        row(list, 0).findViewById(R.id.tv_favorite).performClick();
        assertEquals("已添加", text(row(list, 0), R.id.tv_favorite));
        // Marking the paragraph stores it under the point name.
        assertEquals("意象", BookHelper.getKnowledgePoints(content).get(0).getContentBean().pointStr);

        content.findViewById(R.id.tv_add).performClick();
        assertEquals("已添加", text(content, R.id.tv_add));
        // tv_add stores the point itself, separately from the paragraph marked above.
        assertTrue(BookHelper.hasKnowledgePoint(content, "意象"));
    }
}
