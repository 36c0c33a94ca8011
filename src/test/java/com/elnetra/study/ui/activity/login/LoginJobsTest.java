/*
 * Drives the login screens in Robolectric against the backend from AppTestSupport, one test per
 * job: the privacy box, the agreement text, account login, a refused login, registering or
 * resetting through a scanned code, login by student details, downloading the user's database, and
 * the storage-permission flow. Each test opens an activity with setup(), acts on its views, and
 * then checks the toast, the next started intent, the session user or the backend's student
 * records. The helpers play the system's part: grant gives permissions, scan answers as the camera
 * screen and answer replies to a permission request. Job 6 changes a stored password in the
 * backend and puts it back afterwards.
 */
package com.elnetra.study.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.ui.activity.CustomScannerActivity;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.activity.user.XieYiActivity;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.UserSession;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import backend.BackendServer;

/** Jobs 2-8: privacy terms, agreement, account login, scan registration and reset, detail login, database download. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Permission the login screen asks for; the permissions test also uses it as the key for the
     * rationale flag.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Backend from AppTestSupport; student() searches its students list, and job 6 writes to one
     * record in that list.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.backend();
    }

    private static void grant() {
        // Grants both storage and camera on the application's shadow, so screens that check them
        // go on without asking. The permissions test calls it only at the point where it grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE, Manifest.permission.CAMERA);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and can take clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }


    /**
     * Replaces the text of the EditText with that id; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the date field and picks the day in the date picker it opens. */
    private static void pickDate(Activity activity, int id, int year, int month, int day) {
        // The tap must come first, because the picker read on the next line is the latest alert
        // dialog the shadow has recorded.
        activity.findViewById(id).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The month is zero-based, as in DatePickerDialog, so (2020, 7, 5) is the fifth of August;
        // job 7 expects the field to read 20200805.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles pending work after the positive button, so the caller reads the field after the
        // dialog's callback has run.
        AppTestSupport.settle();
    }

    /** Taps the view that opens the camera scan and answers as the capture screen would. */
    private static void scan(Activity activity, int id, String qr) {
        activity.findViewById(id).performClick();
        // started() yields the intent that launched the scanner screen, and that intent is reused
        // as the request the result answers.
        Intent scan = AppTestSupport.started(activity, CustomScannerActivity.class);
        // The scanned text goes under the zxing capture screen's result key, with RESULT_OK as a
        // successful scan returns.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, qr));
        AppTestSupport.settle();
    }

    /**
     * Linear search of the backend's students; returns the first record whose field equals value,
     * or null when none does.
     */
    private Map<String, String> student(String field, String value) {
        for (Map<String, String> s : server.students) {
            if (value.equals(s.get(field))) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void job2_privacyBoxMustBeTickedBeforeLogin() {
        PreLoginActivity pre = open(PreLoginActivity.class, new Intent());
        // Login is tapped with the privacy box unticked, so the screen shows the agreement toast
        // and starts nothing.
        pre.findViewById(R.id.btn_login).performClick();
        assertEquals("请同意用户隐私协议", AppTestSupport.toast());
        assertNull(shadowOf(pre).getNextStartedActivity());

        ((CheckBox) pre.findViewById(R.id.cb_privacy)).performClick();
        // After the box is ticked, the enter button is the one that moves on to the scan login
        // screen.
        pre.findViewById(R.id.btn_enter).performClick();
        AppTestSupport.started(pre, ScanLoginActivity.class);
    }

    @Test
    public void job3_agreementLinkShowsTheServersText() {
        PreLoginActivity pre = open(PreLoginActivity.class, new Intent());
        pre.findViewById(R.id.tv_yinsi).performClick();
        // The agreement link starts XieYiActivity, and the started intent is replayed to build
        // that screen.
        XieYiActivity xieyi = open(XieYiActivity.class, AppTestSupport.started(pre, XieYiActivity.class));
        TextView text = (TextView) xieyi.findViewById(R.id.tv_xieyi);
        // The text comes from the server, so the test waits for it instead of reading it at once.
        AppTestSupport.await(() -> text.getText().toString().contains("用户隐私协议"));
        // No literal paragraph tags, which means the server's HTML is rendered rather than shown
        // as source.
        assertFalse(text.getText().toString().contains("<p>"));
        xieyi.findViewById(R.id.back_wrap).performClick();
        assertTrue(xieyi.isFinishing());
    }

    @Test
    public void job4_accountLoginSavesUserAndOpensDownload() {
        grant();
        ScanLoginActivity login = open(ScanLoginActivity.class, new Intent());
        type(login, R.id.edt_nick, "student1");
        // With a name but no password, the screen stops at the password toast.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", AppTestSupport.toast());

        type(login, R.id.edt_pwd, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // A good login starts the download screen with the from_login flag and stores the user in
        // UserSession.
        Intent download = AppTestSupport.started(login, ResDownloadActivity.class);
        assertTrue(download.hasExtra("from_login"));
        assertEquals(AppTestSupport.STUDENT_ID, UserSession.getInstance().getUserInfo().getId());
    }

    /** BaseJsonCallback: a refused request shows the server's message and hands no data to the screen. */
    @Test
    public void refusedLoginShowsTheServersMessageAndStoresNothing() {
        grant();
        ScanLoginActivity login = open(ScanLoginActivity.class, new Intent());
        type(login, R.id.edt_nick, "student1");
        type(login, R.id.edt_pwd, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The toast text is the backend's refusal message; the test waits for it because the
        // answer does not arrive at once.
        AppTestSupport.await(() -> "账号或密码错误".equals(AppTestSupport.toast()));
        // The session stays empty and no screen is started after the refusal.
        assertNull(UserSession.getInstance().getUserInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void job5_registrationQrCreatesAnAccount() {
        grant();
        ScanLoginActivity login = open(ScanLoginActivity.class, new Intent());
        // A code without the expected leading part is refused with a toast and opens nothing.
        scan(login, R.id.ll_register, "reg2024");
        assertEquals("请扫描正确的二维码", AppTestSupport.toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        scan(login, R.id.ll_register, "ztpxreg2024");
        Intent intent = AppTestSupport.started(login, ScanRegisterActivity.class);
        // The accepted code is passed on with its leading part removed, so ztpxreg2024 becomes the
        // id reg2024.
        assertEquals("reg2024", intent.getStringExtra("id"));
        ScanRegisterActivity register = open(ScanRegisterActivity.class, intent);
        // A registration code gives the register title; job 6 shows that the same screen given an
        // account code has the reset title.
        assertEquals("请注册您的账号", AppTestSupport.text(register, R.id.tv_title));
        type(register, R.id.edt_nick, "newstudent");
        type(register, R.id.edt_pwd, "654321");
        register.findViewById(R.id.btn_done).performClick();
        // Done finishes the screen once the backend has answered; after that, the new student's
        // record holds the typed password.
        AppTestSupport.await(register::isFinishing);
        assertEquals("操作成功", AppTestSupport.toast());
        assertEquals("654321", student("name", "newstudent").get("password"));
    }

    @Test
    public void job6_accountQrResetsNameAndPassword() {
        grant();
        ScanLoginActivity login = open(ScanLoginActivity.class, new Intent());
        // An account code scanned from the find view opens the same register screen in reset mode.
        scan(login, R.id.ll_find, "ztpxstu1001");
        ScanRegisterActivity reset = open(ScanRegisterActivity.class, AppTestSupport.started(login, ScanRegisterActivity.class));
        assertEquals("请重置您的账号信息", AppTestSupport.text(reset, R.id.tv_title));
        type(reset, R.id.edt_nick, "student1");
        type(reset, R.id.edt_pwd, "999999");
        reset.findViewById(R.id.btn_done).performClick();
        // The backend record of student 1001 is changed in place, so the finally block restores
        // the password job 4 logs in with, even when an assertion fails.
        try {
            AppTestSupport.await(reset::isFinishing);
            assertEquals("操作成功", AppTestSupport.toast());
            assertEquals("999999", student("id", "1001").get("password"));
        } finally {
            student("id", "1001").put("password", "123456");
        }
    }

    @Test
    public void job7_studentDetailsLoginPassesTheCheckAndOpensDownload() {
        grant();
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", AppTestSupport.toast()); // the form starts empty
        // The dates are not typed: their fields open a picker, so pickDate fills them.
        type(login, R.id.edt_phone, "13000000000");
        type(login, R.id.edt_stu_no, "323456");
        type(login, R.id.edt_name, "姓名三");
        type(login, R.id.edt_major, "计算机专业");
        pickDate(login, R.id.edt_intime, 2020, 7, 5);
        pickDate(login, R.id.edt_endime, 2022, 7, 20);
        assertEquals("20200805", AppTestSupport.text(login, R.id.edt_intime));
        login.findViewById(R.id.btn_login).performClick();
        // A complete form first shows a check dialog, and only its positive button moves on to the
        // download screen.
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(check);
        check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent download = AppTestSupport.started(login, ResDownloadActivity.class);
        assertTrue(download.hasExtra("from_login"));
        // The details entered here resolve to student 1002, not the 1001 of the account tests.
        assertEquals("1002", UserSession.getInstance().getUserInfo().getId());
    }

    @Test
    public void job8_downloadPutsTheDatabaseWhereTheAppOpensIt() {
        AppTestSupport.login();
        // Opened as it is after a login, with from_login set.
        ResDownloadActivity download = open(ResDownloadActivity.class, new Intent().putExtra("from_login", true));
        TextView progress = (TextView) download.findViewById(R.id.tv_progress);
        // The progress text reaching 100 marks the end of the download.
        AppTestSupport.await(() -> "100".equals(progress.getText().toString()));
        // The file is named after the user id and sits in the files directory, where
        // DatabaseHelper.openDatabase finds it by name.
        assertTrue(new File(AppGlobals.filesDirPath, "1001.db").length() > 0);
        SQLiteDatabase db = DatabaseHelper.openDatabase("1001.db");
        // try-with-resources closes the cursor; book 101 must be present in the downloaded data.
        try (Cursor books = db.rawQuery("SELECT name FROM ztpx_book WHERE id = 101", null)) {
            assertTrue(books.moveToFirst());
            assertEquals("山水诗话", books.getString(0));
        }

        // Done starts MainActivity, passing on from_login, and finishes the download screen.
        download.findViewById(R.id.btn_done).performClick();
        assertTrue(AppTestSupport.started(download, MainActivity.class).hasExtra("from_login"));
        assertTrue(download.isFinishing());
    }

    @Test
    public void permissions_deniedShowsToastRefusedBeforeAsksAgainGrantedRuns() {
        ScanLoginActivity login = open(ScanLoginActivity.class, new Intent());
        // No grant() was called, so the screen asks on opening; this first request is denied.
        answer(login, PackageManager.PERMISSION_DENIED);
        login.findViewById(R.id.btn_login).performClick();
        // The first denial is silent and the login tap asks again; only the denial of that second
        // request shows the toast.
        assertNull(AppTestSupport.toast());
        answer(login, PackageManager.PERMISSION_DENIED);
        assertEquals("请开启文件读写权限", AppTestSupport.toast());

        // With the rationale flag set, the next tap shows an explanation dialog before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE, true);
        login.findViewById(R.id.btn_login).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        // The dialog's positive button asks again. Granting and then answering GRANTED lets the
        // login run, and it stops at the empty-account toast.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        grant();
        answer(login, PackageManager.PERMISSION_GRANTED);
        assertEquals("请输入账号", AppTestSupport.toast());
    }

    /** Answers the app's latest permission request as the system's permission screen does. */
    private static void answer(Activity activity, int result) {
        // Settles first, so the request the screen made is recorded before it is read.
        AppTestSupport.settle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all of them the same value.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        // The who string is the one Activity uses to route a result to onRequestPermissionsResult,
        // with the names and results in the extras the system screen returns.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }
}
