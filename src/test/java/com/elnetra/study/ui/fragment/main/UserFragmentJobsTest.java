/*
 * Runs each entry of the My tab as a student would. Some items are first created on other screens
 * (saved knowledge points, collected resources and courses, notes, downloads, recent reads), and
 * then the matching My screen must list, open and remove them. Every test starts from the main
 * screen on tab index 4, after the collection log of the fake backend is cleared and the main
 * looper has drained. The tests share private helpers at the end: tap and open press an entry, and
 * read and downloadBook place a book file where the reader looks for it. Other tests cover the web
 * pages, nickname, suggestion, update, about and log-out entries.
 */
package com.elnetra.study.ui.fragment.main;

import static com.elnetra.study.AppTestSupport.click;
import static com.elnetra.study.AppTestSupport.find;
import static com.elnetra.study.AppTestSupport.loadedUrl;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.start;
import static com.elnetra.study.AppTestSupport.started;
import static com.elnetra.study.AppTestSupport.storedBookmarks;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.FBReaderActivity;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.ui.activity.book.LearnDataActivity;
import com.elnetra.study.ui.activity.book.PointContentActivity;
import com.elnetra.study.ui.activity.knowledge.NoteModifyActivity;
import com.elnetra.study.ui.activity.knowledge.PointCategoryActivity;
import com.elnetra.study.ui.activity.learn.course.CourseDetailActivity;
import com.elnetra.study.ui.activity.login.PreLoginActivity;
import com.elnetra.study.ui.activity.my.MyCourseActivity;
import com.elnetra.study.ui.activity.my.MyDownloadActivity;
import com.elnetra.study.ui.activity.my.MyKnowledgeActivity;
import com.elnetra.study.ui.activity.my.MyNoteActivity;
import com.elnetra.study.ui.activity.my.MyResourceActivity;
import com.elnetra.study.ui.activity.my.MyWebActivity;
import com.elnetra.study.ui.activity.my.NoteDetailActivity;
import com.elnetra.study.ui.activity.my.RecentReadActivity;
import com.elnetra.study.ui.activity.user.AboutUsActivity;
import com.elnetra.study.ui.activity.user.SetNickActivity;
import com.elnetra.study.ui.activity.user.SuggestActivity;
import com.elnetra.study.ui.activity.user.TempUserInfoActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/** Jobs 38-48: each entry of the My tab (UserFragment) of the main screen, run as a student runs it. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentJobsTest {
    /**
     * Reopened before every test, because tap and open click views on it and the log-out tests
     * check that it finishes.
     */
    private MainActivity main;

    @Before
    public void openMyTab() {
        // Cleared first so that collections made in one test do not show up in another test's
        // lists.
        AppTestSupport.backend().collections.clear();
        main = AppTestSupport.openMain(4);
        // Drains the main looper so that work posted while the main screen opened has run before
        // any entry is tapped.
        idle();
        AppTestSupport.await(() -> !AppGlobals.bookList.isEmpty()); // the study tab's book list (notes show its names)
    }

    @Test
    public void job38_myKnowledgeShowsOpensAndDeletesSavedPoints() {
        // The book must be on disk for a knowledge point saved from it to be opened in the reader
        // later.
        downloadBook("101");
        // 意象 is collected from a content row, so it is tied to a book passage. 对仗 is added as a
        // whole point from its category screen.
        PointContentActivity contents = start(PointContentActivity.class, new Intent().putExtra("point", "意象"));
        click(row(find(contents, R.id.mRecyclerView), 0).findViewById(R.id.tvCollect));
        PointCategoryActivity whole = start(PointCategoryActivity.class, new Intent().putExtra("point", "对仗"));
        click(find(whole, R.id.tv_add));

        MyKnowledgeActivity my = open(R.id.enter_ky_page, MyKnowledgeActivity.class);
        RecyclerView list = find(my, R.id.recycler_view);
        View first = row(list, 0);
        assertEquals("意象", text(first, R.id.tv_knowledge_point));
        assertEquals("山水诗话", text(first, R.id.tv_book_name));
        assertEquals("对仗", text(row(list, 1), R.id.tv_knowledge_point));
        // The second row's date header is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.date_header).getVisibility());

        click(row(list, 1).findViewById(R.id.item_layout)); // a whole point opens no book (D6)
        assertNull(shadowOf(my).getNextStartedActivity());
        // The book-bound point starts the reader with the passage text as its "query" extra.
        click(row(list, 0).findViewById(R.id.item_layout));
        Intent reader = started(my, FBReaderActivity.class);
        assertEquals("诗中的意象并非单纯的景物，而是融入了作者情感的形象。", reader.getStringExtra("query"));

        // Pressing edit, tapping the 对仗 row and pressing edit again removes it from both the list
        // and BookHelper's storage, leaving one row.
        click(find(my, R.id.tv_edit));
        click(row(list, 1).findViewById(R.id.item_layout));
        click(find(my, R.id.tv_edit));
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(BookHelper.hasKnowledgePoint(my, "对仗"));
    }

    @Test
    public void job39_myResourcesListsCollectedResourceAndOpensIt() {
        // A BookBean with only an id, together with the "res" extra, opens the detail screen as a
        // resource rather than a book.
        BookBean res = new BookBean();
        res.id = "152";
        BookDetailActivity detail = start(BookDetailActivity.class, new Intent().putExtra("book", res).putExtra("res", 1));
        click(find(detail, R.id.tv_join));
        AppTestSupport.await(() -> "收藏成功".equals(text(detail, R.id.tv_join)));

        AppTestSupport.offline(() -> { // no list arrives: 编辑 has no rows to redraw
            MyResourceActivity offline = open(R.id.enter_xt_page, MyResourceActivity.class);
            AppTestSupport.settle();
            click(find(offline, R.id.tv_edit));
        });
        // Opened again online, the list shows the one collected resource by its backend title.
        MyResourceActivity my = open(R.id.enter_xt_page, MyResourceActivity.class);
        RecyclerView list = find(my, R.id.recycler);
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("物理实验资源", text(row(list, 0), R.id.title));
        click(row(list, 0));
        Intent next = started(my, BookDetailActivity.class);
        assertEquals("152", ((BookBean) next.getSerializableExtra("book")).id);
        // The "res" extra is passed on, so the reopened detail screen is again a resource page.
        assertTrue(next.hasExtra("res"));
    }

    @Test
    public void job40_myCoursesListsCourseCollectedOnItsPageAndOpensIt() {
        // Collected on the course page first, so that 我的课程 has exactly one row to show.
        CourseDetailActivity course = start(CourseDetailActivity.class, new Intent().putExtra("id", "201"));
        click(find(course, R.id.tv_join));
        AppTestSupport.await(() -> "收藏成功".equals(text(course, R.id.tv_join)));

        AppTestSupport.offline(() -> { // no list arrives: 编辑 has no rows to redraw
            MyCourseActivity offline = open(R.id.enter_tjry_page, MyCourseActivity.class);
            AppTestSupport.settle();
            click(find(offline, R.id.tv_edit));
        });
        // The online list shows the course name and its lesson count, and a tap opens the course
        // page with id 201.
        MyCourseActivity my = open(R.id.enter_tjry_page, MyCourseActivity.class);
        RecyclerView list = find(my, R.id.recycler_view);
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Java 编程基础", text(row(list, 0), R.id.tv_course_name));
        assertEquals("共12课时", text(row(list, 0), R.id.tv_course_ancd));
        click(row(list, 0));
        Intent next = started(my, CourseDetailActivity.class);
        assertEquals("201", next.getStringExtra("id"));
    }

    @Test
    public void job41_myNotesListDetailOpenModifyDelete() {
        // The reader is started on the downloaded file's URI with book_id 101. That id is what the
        // note later reports and reopens.
        File book = downloadBook("101");
        FBReaderActivity reader = start(FBReaderActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(book)).putExtra("book_id", "101"));
        // A long click on the shown passage selects it, and saveNote then stores the annotation
        // for that selection.
        assertTrue(AppTestSupport.shown(reader.c, "高山常象征坚定的志向").performLongClick());
        reader.saveNote("以山喻志");

        MyNoteActivity notes = open(R.id.enter_pxcj_page, MyNoteActivity.class);
        RecyclerView list = find(notes, R.id.recycler);
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        // The date is shown in the form yyyy-MM-dd HH:mm:ss. The note text has the 批注： prefix, and
        // the chapter and book name come from the book.
        assertTrue(text(row, R.id.tv_note_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("批注：以山喻志", text(row, R.id.tv_my_note));
        assertEquals("第一章 山与水的意象", text(row, R.id.tv_knowledge_title));
        assertEquals("山水诗话", text(row, R.id.tv_book_name));

        click(row.findViewById(R.id.root));
        NoteDetailActivity detail = next(notes, NoteDetailActivity.class);
        assertEquals("高山常象征坚定的志向，流水则常寄托时光流逝的感慨。", text(detail, R.id.tv_content));
        // The read button's intent carries book_id 101. Starting the reader with it must scroll to
        // the annotated passage.
        click(find(detail, R.id.read));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals("101", open.getStringExtra("book_id"));
        FBReaderActivity atNote = start(FBReaderActivity.class, open);
        AppTestSupport.await(() -> AppTestSupport.scrolledTo(AppTestSupport.shown(atNote.c, "高山常象征坚定的志向")));

        click(find(detail, R.id.edit));
        NoteModifyActivity modify = next(detail, NoteModifyActivity.class);
        ((EditText) find(modify, R.id.edt_content)).setText("山象征志向");
        click(find(modify, R.id.tv_done));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("批注：山象征志向", text(detail, R.id.tv_note_detail));
        // A stored bookmark's text holds fields separated by "&_&", and the note text is the third
        // field.
        assertEquals("山象征志向", storedBookmarks().get(0).getText().split("&_&")[2]);

        click(find(detail, R.id.delete));
        // Delete asks for confirmation. After the positive button, the looper is drained so the
        // deletion and finish have run before checking.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(detail.isFinishing());
        assertTrue(storedBookmarks().isEmpty());
        // The notes list behind the detail screen also drops the row.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void job42_myDownloadsListsOpensAndDeletesDownloadedFile() {
        // Material 1011 lists downloadable files. Downloading the first one saves it as 601.txt
        // under AppGlobals.learnDataPath.
        LearnDataActivity learn = start(LearnDataActivity.class, new Intent().putExtra("id", "1011"));
        RecyclerView files = find(learn, R.id.mRecyclerView);
        AppTestSupport.await(() -> files.getAdapter() != null);
        click(row(files, 0).findViewById(R.id.tvDown));
        File saved = new File(AppGlobals.learnDataPath, "601.txt");
        AppTestSupport.await(saved::exists);
        AppTestSupport.settle();

        MyDownloadActivity my = open(R.id.enter_kskc_page, MyDownloadActivity.class);
        RecyclerView list = find(my, R.id.recycler_view);
        // The list shows the file's display name rather than its stored name. Opening it sends an
        // ACTION_VIEW intent for the stored file.
        assertEquals("山水诗讲义.txt", text(row(list, 0), R.id.tv_file_name));
        click(row(list, 0).findViewById(R.id.tv_file_open));
        Intent view = shadowOf(my).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("/601.txt"));

        // Removing the row in edit mode also deletes the file on disk.
        click(find(my, R.id.tv_edit));
        click(row(list, 0).findViewById(R.id.root));
        click(find(my, R.id.tv_edit));
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(saved.exists());
    }

    @Test
    public void job43_recentReadsListNewestFirstOpenAndRemove() {
        // Reading 101 and then 102 records both, with the newest first.
        read("101");
        read("102");
        RecentReadActivity recent = open(R.id.enter_yskc_page, RecentReadActivity.class);
        RecyclerView list = find(recent, R.id.recycler);
        assertEquals("散文十讲", text(row(list, 0), R.id.title));
        assertEquals("山水诗话", text(row(list, 1), R.id.title));
        // Reopening 101 passes its book_id to the started reader and moves the row back to the
        // top.
        click(row(list, 1)); // read again: it moves to the top
        assertEquals("101", shadowOf(recent).getNextStartedActivity().getStringExtra("book_id"));
        assertEquals("山水诗话", text(row(list, 0), R.id.title));

        // Removing the top row in edit mode leaves only 102, both in the list and in BookHelper's
        // stored recent reads.
        click(find(recent, R.id.tv_edit));
        click(row(list, 0));
        click(find(recent, R.id.tv_edit));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("102"), BookHelper.getRecentReads(recent));
    }

    @Test
    public void job44_myExamAndMyStylePagesLoadWithStudentId() {
        // Both entries open MyWebActivity and differ only in the page path. Each URL carries
        // studentId 1001.
        assertEquals("http://203.0.113.10:7779/pages/mine/collection?studentId=1001",
                loadedUrl(find(open(R.id.enter_hcb_page, MyWebActivity.class), R.id.webview)));
        assertEquals("http://203.0.113.10:7779/pages/mine/question?studentId=1001",
                loadedUrl(find(open(R.id.enter_xs_page, MyWebActivity.class), R.id.webview)));
    }

    @Test
    public void job45_basicInfoShowsNameAndChangesNickname() {
        TempUserInfoActivity info = open(R.id.enter_xzf_page, TempUserInfoActivity.class);
        // The login name is shown as it is, and the nickname is whatever the fake backend holds
        // for the first student.
        assertEquals("student1", text(info, R.id.tv_name));
        assertEquals(AppTestSupport.backend().students.get(0).get("nickName"), text(info, R.id.tv_nick));

        click(find(info, R.id.tv_change_nick));
        SetNickActivity nick = next(info, SetNickActivity.class);
        assertEquals("修改昵称", text(nick, R.id.tv_title));
        EditText edit = find(nick, R.id.edt_nick);
        // A nickname of spaces only is refused with a toast, and the screen stays open.
        edit.setText("  ");
        click(find(nick, R.id.tv_done));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        edit.setText("小林");
        click(find(nick, R.id.tv_done));
        // A valid nickname closes the screen and updates the info screen underneath.
        AppTestSupport.await(nick::isFinishing);
        assertEquals("小林", text(info, R.id.tv_nick));
        // Logging in again reads the nickname back from the backend, so it must have been saved
        // there and not only on screen.
        AppTestSupport.login(); // a new login answers with what the backend kept
        assertEquals("小林", text(AppTestSupport.start(TempUserInfoActivity.class), R.id.tv_nick));
    }

    @Test
    public void job46_suggestionIsSentAndAnEmptyOneIsRefused() {
        SuggestActivity suggest = open(R.id.enter_jyf_page, SuggestActivity.class);
        EditText edit = find(suggest, R.id.edt_suggest);
        // Submitting the empty field is refused with a toast before any request is sent.
        click(find(suggest, R.id.btn_submit));
        assertEquals("请输入产品建议", ShadowToast.getTextOfLatestToast());

        // The message count is taken before sending, so the new message is the entry at that
        // index.
        int before = AppTestSupport.backend().messages.size();
        edit.setText("希望增加夜间模式");
        click(find(suggest, R.id.btn_submit));
        AppTestSupport.await(() -> "建议成功".equals(ShadowToast.getTextOfLatestToast()));
        // On success the input is cleared. The backend records the text, student 1001 and type 1.
        assertEquals("", edit.getText().toString());
        Map<String, String> sent = AppTestSupport.backend().messages.get(before);
        assertEquals("希望增加夜间模式", sent.get("content"));
        assertEquals("1001", sent.get("studentId"));
        assertEquals("1", sent.get("type"));
    }

    @Test
    public void job47_updateCheckAndAboutUs() {
        // The update check starts no screen and only reports 已是最新版本 in a toast.
        assertNull(tap(R.id.enter_jxsb_page));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        AboutUsActivity about = open(R.id.enter_jsl_page, AboutUsActivity.class);
        assertEquals("V1.0", text(about, R.id.tv_version));
    }

    @Test
    public void job48_logOutFromTheTabClearsUserAndClosesMain() {
        // Logging out from the tab starts the pre-login screen, finishes the main screen and
        // clears the session's user.
        Intent next = tap(R.id.cancel_btn);
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(UserSession.getInstance().getUserInfo());
    }

    @Test
    public void job48_logOutFromBasicInfoClosesMainByLogOutEvent() {
        TempUserInfoActivity info = open(R.id.enter_xzf_page, TempUserInfoActivity.class);
        // Logging out from a screen other than main must still finish the main screen and clear
        // the session.
        click(find(info, R.id.btn_logout));
        started(info, PreLoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(UserSession.getInstance().getUserInfo());
    }

    // ---------------------------------------------------------------------------------------------

    /** Taps a My-tab entry; returns the screen it started (null if none). */
    private Intent tap(int id) {
        click(find(main, id));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks the entry on the main screen and returns the activity it started, built as the given
     * class.
     */
    private <T extends Activity> T open(int id, Class<T> cls) {
        click(find(main, id));
        return next(main, cls);
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Downloads the book and reads it from its detail screen. */
    private static void read(String id) {
        downloadBook(id);
        // The detail screen gets the full BookBean from BookHelper, so its read button opens the
        // downloaded file.
        BookDetailActivity detail = start(BookDetailActivity.class, new Intent().putExtra("book", BookHelper.findBookById(id)));
        click(find(detail, R.id.btn_read));
    }

    /**
     * Copies the book from the fake backend's /files/book/ path into AppGlobals.filesDirPath as
     * <id>.epub. It returns the file so a reader can be started on its URI.
     */
    private static File downloadBook(String id) {
        File file = new File(AppGlobals.filesDirPath, id + ".epub");
        AppTestSupport.copy(AppTestSupport.backend().baseUrl() + "/files/book/" + id + ".epub", file);
        return file;
    }
}
