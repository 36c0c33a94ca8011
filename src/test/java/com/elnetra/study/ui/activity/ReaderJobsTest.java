/*
 * Opens the reader the way a student does, through a downloaded book's detail screen. It then
 * checks text search with its knowledge point results, the teacher's note behind a marked quote,
 * asking a teacher about a selected passage and reporting an error in it. setUp loads
 * AppGlobals.bookList from the local database, copies the first book's file to 101.epub and clicks
 * read, keeping the started reader in the reader field. Some tests swap bookList for an empty list
 * to show the reader refuses an action without the book's data. The search and quote helpers wait
 * for asynchronous work before returning.
 */
package com.elnetra.study.ui.activity;

import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.ui.activity.book.ask.BookAskActivity;
import com.elnetra.study.ui.activity.book.ask.SelectTeacherActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 18-21 in the reader, opened on a downloaded book from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    private static final String QUOTE = "高山常象征坚定的志向";
    /**
     * QUOTE is the start of PARAGRAPH: after a long press on the quote, the ask and report actions
     * send the whole paragraph, as job20 and job21 assert.
     */
    private static final String PARAGRAPH = QUOTE + "，流水则常寄托时光流逝的感慨。";
    private static final String CHAPTER = "第一章 山与水的意象";
    private FBReaderActivity reader;

    @Before
    public void setUp() {
        AppTestSupport.loginWithDatabase();
        // Only books with a non-empty file URL are kept, so get(0) below has a file that can be
        // copied.
        AppGlobals.bookList = CursorMapper.queryList(DatabaseHelper.openDatabase("1001.db"),
                "SELECT * FROM ztpx_book AS zb WHERE zb.book_file_url != ''", BookBean.class);
        BookBean book = AppGlobals.bookList.get(0);
        // With the file where the detail screen looks for it, the read button opens the reader
        // instead of starting a download.
        AppTestSupport.copy(book.book_file_url, new File(AppGlobals.filesDirPath, "101.epub"));
        // Set by the screens of the app (its user id), not left from an earlier run.
        ZLAndroidApplication.f = null;
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("book", book)).setup().get();
        detail.findViewById(R.id.btn_read).performClick();
        // next returns the FBReaderActivity that the read click started, built and ready for the
        // tests.
        reader = next(detail, FBReaderActivity.class);
    }

    private RecyclerView search(String keyword) {
        // Puts the keyword into B, clicks A, then polls until F's text starts with the prefix seen
        // in the asserted count text; the list in E is returned once that text is written.
        reader.onSearchRequested();
        reader.B.setText(keyword);
        reader.A.performClick();
        AppTestSupport.await(() -> reader.F.getText().toString().startsWith("共找到"));
        return reader.E;
    }

    /** The marked quote text in the reader's page, as the user taps it. */
    private ClickableSpan quote(View view, String text) {
        // Returns the ClickableSpan whose covered text equals text exactly, or null while none
        // does; the cast requires that the view found by shown holds Spanned text.
        Spanned s = (Spanned) AppTestSupport.shown(view, text).getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (text.equals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString())) {
                return span;
            }
        }
        return null;
    }

    @Test
    public void job18_searchTheTextAndTheKnowledgePoints() {
        RecyclerView points = search("意象");
        // The count and D's rows come from the text search, while the returned points list holds
        // two rows here.
        assertEquals("共找到3条", reader.F.getText().toString());
        assertEquals(CHAPTER, text(row(reader.D, 1), R.id.tv_search_chapter));
        assertEquals("知识点：意象", reader.G.getText().toString());
        assertEquals(2, points.getAdapter().getItemCount());
        assertEquals("意象的选择往往决定了整首诗的情感基调。", text(row(points, 1), R.id.tv_content));

        row(points, 0).findViewById(R.id.tv_color_mark).performClick();
        assertEquals("已添加", text(row(points, 0), R.id.tv_color_mark));
        // Marking row 0 stores a point whose content carries the book's name, taken with the book
        // list loaded.
        assertEquals("山水诗话", BookHelper.getKnowledgePoints(reader).get(0).getContentBean().book_name);

        row(points, 1).performClick();
        // Tapping a point row sets y to GONE and scrolls the page until that sentence is in view.
        assertEquals(View.GONE, reader.y.getVisibility());
        AppTestSupport.await(() -> AppTestSupport.scrolledTo(AppTestSupport.shown(reader.c, "意象的选择往往决定了整首诗的情感基调。")));

        // Without the book's data (the book list not loaded) a point is not stored.
        AppGlobals.bookList = new ArrayList<>();
        // Searching again rebinds the rows; with the empty list, marking row 1 only toasts, and
        // the stored count stays at the one point from row 0.
        points = search("意象");
        row(points, 1).findViewById(R.id.tv_color_mark).performClick();
        assertEquals("数据有误", AppTestSupport.toast());
        assertEquals(1, BookHelper.getKnowledgePoints(reader).size());
    }

    @Test
    public void job19_aTappedQuoteShowsTheTeachersNote() {
        // Polled because the span may not yet be on the page when setUp returns.
        AppTestSupport.await(() -> quote(reader.c, QUOTE) != null);
        quote(reader.c, QUOTE).onClick(reader.c);
        assertEquals("老师批注：象征义要结合全诗理解。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void job20_askATeacherAboutAPassage() {
        List<BookBean> books = AppGlobals.bookList;
        AppGlobals.bookList = new ArrayList<>(); // not loaded yet: the ask screen would have no book to show
        // The long click must report that it was handled, so that a selection exists for
        // askAboutSelection.
        assertTrue(AppTestSupport.shown(reader.c, QUOTE).performLongClick());
        reader.askAboutSelection();
        assertEquals("数据有误", AppTestSupport.toast());
        // Restored so the second attempt below finds the book.
        AppGlobals.bookList = books;

        assertTrue(AppTestSupport.shown(reader.c, QUOTE).performLongClick());
        reader.askAboutSelection();
        BookAskActivity ask = next(reader, BookAskActivity.class);
        assertEquals("山水诗话", text(ask, R.id.tvBookName));
        assertEquals(CHAPTER, text(ask, R.id.tvChapter));
        // The detail is the whole PARAGRAPH, though only QUOTE was pressed.
        assertEquals(PARAGRAPH, text(ask, R.id.tvDetail));
        ask.findViewById(R.id.tvConfirm).performClick();
        // Confirming before a teacher is picked only toasts and stays on the screen.
        assertEquals("请选择老师", AppTestSupport.toast());

        ask.findViewById(R.id.tvTeacher).performClick();
        SelectTeacherActivity pick = next(ask, SelectTeacherActivity.class);
        RecyclerView teachers = (RecyclerView) pick.findViewById(R.id.mRecycleView);
        AppTestSupport.await(() -> teachers.getAdapter() != null);
        row(teachers, 0).performClick();
        assertTrue(pick.isFinishing());
        // Picking the first teacher closes the picker, and that teacher's name then shows on the
        // ask screen.
        assertEquals("王老师", text(ask, R.id.tvTeacher));

        ((EditText) ask.findViewById(R.id.edtAsk)).setText("这里的象征怎样理解？");
        ask.findViewById(R.id.tvConfirm).performClick();
        // Submission is asynchronous, so the test waits for the success toast before reading what
        // the backend stored.
        AppTestSupport.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> question = last(AppTestSupport.backend().questions);
        // The stored question carries the picked teacher, the book's id, the paragraph and the
        // typed question.
        assertEquals("401", question.get("teacherId"));
        assertEquals("101", question.get("bookId"));
        assertEquals(PARAGRAPH, question.get("content"));
        assertEquals("这里的象征怎样理解？", question.get("question"));
        assertTrue(ask.isFinishing());
    }

    @Test
    public void job21_reportAnErrorInThePassage() {
        // Main is built first, with from_login so its session dialog is skipped, before the report
        // is sent.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("from_login", true)).setup();
        AppTestSupport.shown(reader.c, QUOTE).performLongClick();
        reader.reportError("“志向”一词用得不准确");
        AppTestSupport.await(() -> "建议成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest message the backend stored holds the report's fields, with charpter used as
        // the key exactly as the backend stores it.
        Map<String, String> message = last(AppTestSupport.backend().messages);
        assertEquals("1001", message.get("studentId"));
        assertEquals("2", message.get("type"));
        assertEquals("山水诗话", message.get("bookName"));
        assertEquals("诗词", message.get("bookclassName"));
        assertEquals(CHAPTER, message.get("charpter"));
        assertEquals(PARAGRAPH, message.get("paragraphContent"));
        assertEquals("“志向”一词用得不准确", message.get("content"));
    }

    private static Map<String, String> last(List<Map<String, String>> stored) {
        // Takes the last entry, which is the one just submitted; an empty list throws
        // IndexOutOfBoundsException.
        return stored.get(stored.size() - 1);
    }
}
