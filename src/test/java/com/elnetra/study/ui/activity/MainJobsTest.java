/*
 * Drives MainActivity under Robolectric against the shared BackendServer. It covers the session
 * dialog shown on a plain open, the database download that follows it, the study tab's QR scan for
 * book and chapter codes, and the double back press that ends the app. setUp logs in with a local
 * database file and grants the camera permission before any screen is built. open decides through
 * the from_login extra whether the session check runs at all. scan and confirm stand in for the
 * capture screen and a dialog's OK button, while pass and backAndCatchExit let the back-press
 * tests control elapsed time and stop System.exit.
 */
package com.elnetra.study.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.ui.activity.book.ChapterLearnDataActivity;
import com.elnetra.study.ui.activity.login.ResDownloadActivity;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.Map;

import backend.BackendServer;

/** Jobs 9-12 on the main screen: session check and sync, book and chapter QR scans, leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Backend shared with other tests; job10 changes one of its student records and puts it back
     * in a finally block.
     */
    private BackendServer server;
    /**
     * Local database file written by the login helper; job9 moves its modification time to zero to
     * make the session check start a new download.
     */
    private File db;

    @Before
    public void setUp() {
        server = AppTestSupport.backend();
        db = AppTestSupport.loginWithDatabase();
        // Granted up front because the scan tests expect a click on ivScan to start the capture
        // screen at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static MainActivity open(boolean fromLogin) {
        Intent intent = new Intent();
        if (fromLogin) {
            intent.putExtra("from_login", true);
        }
        // setup() runs create, start and resume, so a dialog shown on start is already the latest
        // AlertDialog when this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }


    /** Taps the study tab's scan button and answers as the capture screen would. */
    private static void scan(MainActivity main, String qr) {
        main.findViewById(R.id.ivScan).performClick();
        // started asserts that the click launched CustomScannerActivity and returns that intent,
        // so receiveResult can answer the same request with RESULT_OK and the code under the zxing
        // result key.
        Intent scan = AppTestSupport.started(main, CustomScannerActivity.class);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void job9_openingMainChecksTheUserThenSyncs() {
        MainActivity main = open(false);
        // The student's data changed after the local file was written.
        db.setLastModified(0);
        // The dialog is already up and nothing has started; ResDownloadActivity starts only after
        // the dialog is confirmed with the file's time at zero.
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(check.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());
        confirm(check);
        Intent download = AppTestSupport.started(main, ResDownloadActivity.class);
        assertTrue(download.getStringExtra("db_file_url").endsWith("/1001.db"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void sync_unchangedDataKeepsMainAndFromLoginSkipsTheCheck() {
        MainActivity main = open(false);
        // With the file's time untouched, confirming starts nothing and Main stays open; settle
        // runs pending work first, so a late start would still be seen.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        AppTestSupport.settle();
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertFalse(main.isFinishing());

        // Cleared so that the null check below sees only dialogs from the second open, which
        // passes from_login.
        ShadowAlertDialog.reset();
        open(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void job10_bookQrBindsTheBookAndOffersItsDownload() {
        MainActivity main = open(true);
        Map<String, String> student = server.students.get(0);
        // Saved before the scan, which makes the backend add 211 to this student's classes, so the
        // finally block can restore the record even when an assertion fails.
        String classes = student.get("classes");
        try {
            scan(main, "ztpxbook01");
            AppTestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertTrue(student.get("classes").contains("211"));
            confirm(ShadowAlertDialog.getLatestAlertDialog());
            // Confirming the dialog starts the download for book code book01 and closes Main.
            assertEquals("book01", AppTestSupport.started(main, ResDownloadActivity.class).getStringExtra("book_code"));
            assertTrue(main.isFinishing());
        } finally {
            student.put("classes", classes);
        }
    }

    @Test
    public void job11_chapterQrListsAndDownloadsTheChaptersFiles() {
        MainActivity main = open(true);
        scan(main, "chapter1011");
        Intent intent = AppTestSupport.started(main, ChapterLearnDataActivity.class);
        assertEquals("1011", intent.getStringExtra("chapter"));

        // Robolectric records started intents without creating the activities, so the chapter
        // screen is built here from the intent Main started.
        ChapterLearnDataActivity chapter = Robolectric.buildActivity(ChapterLearnDataActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) chapter.findViewById(R.id.recycleview);
        AppTestSupport.await(() -> list.getAdapter() != null);
        assertEquals("第一章 山与水的意象", AppTestSupport.text(chapter, R.id.tv_source));
        assertEquals("山水诗话", AppTestSupport.text(chapter, R.id.tv_book_name));
        View first = AppTestSupport.row(list, 0);
        assertEquals("山水诗讲义.txt", AppTestSupport.text(first, R.id.tv_name));

        first.findViewById(R.id.tv_download).performClick();
        File saved = new File(AppGlobals.learnDataPath, "601.txt");
        // The row is looked up again on each poll because the list may rebind its views; tv_open
        // turning visible marks the end of the download.
        AppTestSupport.await(() -> AppTestSupport.row(list, 0).findViewById(R.id.tv_open).getVisibility() == View.VISIBLE);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void scan_otherPrefixesAreRefused() {
        MainActivity main = open(true);
        // Refused: this code lacks the prefix used in job10 and does not start with chapter, so
        // the scan only shows a toast, with no screen started and no dialog.
        scan(main, "book01");
        assertEquals("请扫描正确的二维码", AppTestSupport.toast());
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void job12_secondBackWithinTwoSecondsLeaves() {
        MainActivity main = open(true);
        main.onBackPressed();
        // The first press only shows a hint toast; the second press, made straight after, calls
        // System.exit with 0, which backAndCatchExit catches.
        assertEquals("再次点击退出", AppTestSupport.toast());
        assertFalse(main.isFinishing());
        assertEquals(Integer.valueOf(0), backAndCatchExit(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPress_afterTwoSecondsOnlyHintsAgain() {
        MainActivity main = open(true);
        main.onBackPressed();
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and only hints.
        pass(2100);
        // Reset so that the toast asserted below comes from the second press, not the first.
        ShadowToast.reset();
        assertNull(backAndCatchExit(main));
        assertEquals("再次点击退出", AppTestSupport.toast());
        assertFalse(main.isFinishing());
    }

    /** Lets time pass on the wall clock and on the main looper's clock. */
    private static void pass(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown so the test fails instead of running on with less time passed than asked.
            throw new AssertionError(e);
        }
        // Advancing the looper clock as well as sleeping puts the elapsed time past the window on
        // whichever clock the activity reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses back; returns the status System.exit was called with (stopped here), or null. */
    private static Integer backAndCatchExit(Activity activity) {
        // One-element array so the anonymous SecurityManager can write the exit status the method
        // returns.
        Integer[] status = new Integer[1];
        SecurityManager before = System.getSecurityManager();
        // checkPermission is left empty so that every other permission check passes while this
        // manager is installed, including the call in finally that puts the old one back; only
        // checkExit is changed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing after recording the status keeps the test JVM alive and unwinds the
                // exception out of onBackPressed into the catch below.
                throw new SecurityException("exit");
            }
        });
        try {
            activity.onBackPressed();
        } catch (SecurityException stopped) {
            // The app asked to end the process.
        } finally {
            // Restored in finally so later tests run with the previous manager even if
            // onBackPressed fails in another way.
            System.setSecurityManager(before);
        }
        // Null when System.exit was never called during the press.
        return status[0];
    }
}
