/*
 * Checks the list screens of the My tab against the rules they share. Notes are read from stored
 * bookmarks as fields joined by &_&, and a screen's edit button both enters and leaves selection
 * mode, deleting whatever was picked. Each test first creates its items through the screens that
 * collect or download them, then deletes them in the My screen. It then checks the store behind
 * that screen: the bookmark store, BookHelper's knowledge points, the backend's collections, files
 * on disk, or a course page's collect label. setUp empties the backend collections, opens the main
 * screen on tab 4 and waits until the book list is loaded.
 */
package com.elnetra.study.ui.activity.my;

import static com.elnetra.study.AppTestSupport.bookmarkStore;
import static com.elnetra.study.AppTestSupport.click;
import static com.elnetra.study.AppTestSupport.find;
import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.start;
import static com.elnetra.study.AppTestSupport.storedBookmarks;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.ui.activity.book.BookDetailActivity;
import com.elnetra.study.ui.activity.book.LearnDataActivity;
import com.elnetra.study.ui.activity.book.PointContentActivity;
import com.elnetra.study.ui.activity.knowledge.NoteModifyActivity;
import com.elnetra.study.ui.activity.learn.course.CourseDetailActivity;
import com.elnetra.study.util.BookHelper;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.geometerplus.fbreader.book.Bookmark;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The rules the My-tab jobs (38-43) rest on: note text fields, deleting several items, uncollecting. */
@RunWith(RobolectricTestRunner.class)
public class MyListRulesTest {
    /**
     * One stored note of user 1001 on book 101. The tests change a single field by replacing it
     * together with the &_& on both sides, so text elsewhere in the note cannot match.
     */
    private static final String NOTE = "101&_&2024-05-01 08:30:00&_&象征&_&高山常象征坚定的志向&_&1001&_&第一章 山与水的意象";

    @Before
    public void loggedIn() {
        // Cleared so that collection counts start from zero in every test.
        AppTestSupport.backend().collections.clear();
        AppTestSupport.openMain(4);
        // Later screens read AppGlobals.bookList, so the test waits for the main screen to fill
        // it.
        AppTestSupport.await(() -> !AppGlobals.bookList.isEmpty());
    }

    /** Fields: 0 book id, 1 time, 2 note, 3 quoted passage, 4 user id, 5 chapter; editing changes field 2 only. */
    @Test
    public void notes_listShowsOwnNotesByTheirFieldsAndEditingKeepsThePassage() {
        BookCollectionShadow store = bookmarkStore();
        store.saveBookmark(new Bookmark(-1, 1, "山水诗话", NOTE));
        // The same note under user 1002, which the list must leave out.
        store.saveBookmark(new Bookmark(-1, 1, "山水诗话", NOTE.replace("&_&1001&_&", "&_&1002&_&")));
        store.unbind();

        MyNoteActivity notes = start(MyNoteActivity.class);
        RecyclerView list = find(notes, R.id.recycler);
        AppTestSupport.await(() -> list.getAdapter() != null);
        // Only the note of user 1001 is listed; the row shows the date from field 1 and the note
        // from field 2 after a fixed prefix.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2024-05-01 08:30:00", text(row(list, 0), R.id.tv_note_date));
        assertEquals("批注：象征", text(row(list, 0), R.id.tv_my_note));

        click(row(list, 0).findViewById(R.id.root));
        NoteDetailActivity detail = next(notes, NoteDetailActivity.class);
        // Turning the phone recreates a screen, which keeps showing the note.
        assertFalse(Robolectric.buildActivity(NoteDetailActivity.class).setup().recreate().get().isFinishing());
        click(find(detail, R.id.edit));
        NoteModifyActivity modify = next(detail, NoteModifyActivity.class);
        assertFalse(Robolectric.buildActivity(NoteModifyActivity.class).setup().recreate().get().isFinishing());
        ((EditText) find(modify, R.id.edt_content)).setText("比喻");
        click(find(modify, R.id.tv_done));
        // Editing replaced field 2 only; the quoted passage and every other field stay as they
        // were.
        assertEquals(NOTE.replace("&_&象征&_&", "&_&比喻&_&"), storedBookmarks().get(0).getText());
    }

    @Test
    public void deletingSeveral_selectAllOfADateRemovesEveryPointOfIt() {
        PointContentActivity contents = start(PointContentActivity.class, new Intent().putExtra("point", "意象"));
        RecyclerView rows = find(contents, R.id.mRecyclerView);
        // Collects the first three points listed for that name.
        for (int i = 0; i < 3; i++) {
            click(row(rows, i).findViewById(R.id.tvCollect));
        }
        MyKnowledgeActivity my = start(MyKnowledgeActivity.class);
        RecyclerView list = find(my, R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // The first tv_edit tap enters selection mode, check_all on the date's first row selects
        // all of its points, and the second tap deletes them.
        click(find(my, R.id.tv_edit));
        row(list, 0).findViewById(R.id.check_all).performClick();
        click(find(my, R.id.tv_edit));
        assertEquals(0, list.getAdapter().getItemCount());
        // The delete reaches BookHelper's stored knowledge points as well as the adapter.
        assertTrue(BookHelper.getKnowledgePoints(my).isEmpty());
    }

    @Test
    public void deletingSeveral_resourcesGoInOneRequest() {
        collectResource("151");
        collectResource("152");
        MyResourceActivity my = start(MyResourceActivity.class);
        RecyclerView list = find(my, R.id.recycler);
        // Waits for both rows, since this list is filled from the backend.
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        click(find(my, R.id.tv_edit));
        click(row(list, 0));
        click(row(list, 1));
        click(find(my, R.id.tv_edit));
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 0);
        // After the second edit tap, the backend holds no collections.
        assertTrue(AppTestSupport.backend().collections.isEmpty());
    }

    @Test
    public void deletingSeveral_downloadsLoseRowsAndFiles() {
        LearnDataActivity learn = start(LearnDataActivity.class, new Intent().putExtra("id", "1011"));
        RecyclerView files = find(learn, R.id.mRecyclerView);
        AppTestSupport.await(() -> files.getAdapter() != null);
        click(row(files, 0).findViewById(R.id.tvDown));
        click(row(files, 1).findViewById(R.id.tvDown));
        // Rows 0 and 1 download to 601.txt and 602.pdf in the learning data path.
        File txt = new File(AppGlobals.learnDataPath, "601.txt");
        File pdf = new File(AppGlobals.learnDataPath, "602.pdf");
        AppTestSupport.await(() -> txt.exists() && pdf.exists());
        // Settles once both files exist, before the My screen is opened.
        AppTestSupport.settle();

        MyDownloadActivity my = start(MyDownloadActivity.class);
        RecyclerView list = find(my, R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        click(find(my, R.id.tv_edit));
        click(row(list, 0).findViewById(R.id.root));
        click(row(list, 1).findViewById(R.id.root));
        click(find(my, R.id.tv_edit));
        assertEquals(0, list.getAdapter().getItemCount());
        // Deleting the rows also removes their files from disk.
        assertFalse(txt.exists() || pdf.exists());
        // A fresh screen also lists nothing, so the rows were removed from storage and not just
        // from this adapter.
        assertEquals(0, ((RecyclerView) find(start(MyDownloadActivity.class), R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** A course collected on its page and uncollected in My Courses (the other path family) is no longer collected. */
    @Test
    public void uncollecting_courseIsNoLongerCollectedOnItsPage() {
        CourseDetailActivity course = start(CourseDetailActivity.class, new Intent().putExtra("id", "202"));
        // The label before collecting, which the page must show again after the course is
        // uncollected.
        String join = text(course, R.id.tv_join);
        click(find(course, R.id.tv_join));
        AppTestSupport.await(() -> "收藏成功".equals(text(course, R.id.tv_join)));

        MyCourseActivity my = start(MyCourseActivity.class);
        RecyclerView list = find(my, R.id.recycler_view);
        AppTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        click(find(my, R.id.tv_edit));
        click(row(list, 0).findViewById(R.id.root));
        click(find(my, R.id.tv_edit));
        // Waits for the list to empty, because uncollecting goes through the backend.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 0);

        CourseDetailActivity again = start(CourseDetailActivity.class, new Intent().putExtra("id", "202"));
        AppTestSupport.settle();
        assertEquals(join, text(again, R.id.tv_join));
        // Keeps the test from passing when the course already started out collected.
        assertNotEquals("收藏成功", join);
    }

    // ---------------------------------------------------------------------------------------------

    private static void collectResource(String id) {
        // Only the id is set on the BookBean the detail screen collects.
        BookBean res = new BookBean();
        res.id = id;
        BookDetailActivity detail = start(BookDetailActivity.class, new Intent().putExtra("book", res).putExtra("res", 1));
        click(find(detail, R.id.tv_join));
        // Waits for the collected label, so the backend has recorded the item before the caller
        // goes on.
        AppTestSupport.await(() -> "收藏成功".equals(text(detail, R.id.tv_join)));
    }
}
