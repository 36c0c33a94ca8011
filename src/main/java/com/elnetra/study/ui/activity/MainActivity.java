/*
 * Shows the app's five bottom tabs and handles the actions that come from outside them. On create
 * it loads the user, builds the tab fragments, runs a login check unless opened with the
 * from_login extra, and makes sure the learning table exists. Scan results arrive in
 * onActivityResult. A book key goes to the scan endpoint and may lead to a download dialog, and a
 * chapter code opens that chapter. Event-bus handlers close the screen on logout and post reader
 * suggestions to the server. The download dialog and saveSyncData both leave this screen for
 * ResDownloadActivity.
 */
package com.elnetra.study.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elnetra.study.R;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.StudyDataHelper;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.LogOutEvent;
import com.elnetra.study.event.MainTabSelectEvent;
import com.elnetra.study.model.TabEntity;
import com.elnetra.study.model.bean.OperateBean;
import com.elnetra.study.model.bean.ScanAddBean;
import com.elnetra.study.model.sql_bean.BookBean;
import com.elnetra.study.model.sql_bean.BookClassBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.book.ChapterLearnDataActivity;
import com.elnetra.study.ui.activity.login.ResDownloadActivity;
import com.elnetra.study.ui.fragment.exam.ExamFragment;
import com.elnetra.study.ui.fragment.main.CategoryHomeFragment;
import com.elnetra.study.ui.fragment.main.UserFragment;
import com.elnetra.study.ui.fragment.news.NewsFragment;
import com.elnetra.study.ui.fragment.question.QuestionFragment;
import com.elnetra.study.widget.verify.VerifyHelper;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lzy.okgo.OkGo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.geometerplus.fbreader.KanWuSuccessEvent;
import org.geometerplus.fbreader.SendKanWuEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.ctl_main)
    CommonTabLayout ctlMain;
    /**
     * True when the launching intent has the from_login extra. It is set in onCreate before
     * verifyLogin reads it.
     */
    boolean fromLogin;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Titles, selected icons and unselected icons are parallel arrays indexed by tab position.
     * Their order must match the fragment order in setupTabs.
     */
    private String[] tabTitles = {"学习", "考试", "提问", "风采", "我的"};
    private int[] selectedIcons = {R.drawable.main_tab_study, R.drawable.main_tab_exam,
            R.drawable.main_tab_ask, R.drawable.main_tab_news,
            R.drawable.main_tab_mine};

    private int[] unselectedIcons = {R.drawable.main_tab_study_gray, R.drawable.main_tab_exam_gray,
            R.drawable.main_tab_ask_gray, R.drawable.main_tab_news_gray,
            R.drawable.main_tab_mine_gray};
    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always only warns.
     */
    private long lastBackPressTime = 0;

    /**
     * Sends the scanned book key with the current userId. A response with non-null data leads to
     * the download prompt, and anything else shows a failure toast.
     */
    private void submitScan(String key) {
        OkGo.<ScanAddBean>get("https://learning.example/api/scan/scan")
                .params("key", key)
                .params("studentId", userId)
                .execute(new BaseJsonCallback<ScanAddBean>(this, ScanAddBean.class) {
                    @Override
                    public void onDataLoaded(ScanAddBean data) {
                        if (data.getData() != null) {
                            showDownloadDialog(key);
                        } else {
                            ToastUtil.showToast("信息获取失败");
                        }
                    }
                });
    }

    private void showDownloadDialog(String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否下载该书资源");
        builder.setTitle("提示");
        // Confirming passes the key to ResDownloadActivity as book_code and closes this screen.
        // Cancel only dismisses the dialog.
        builder.setPositiveButton("确认", (dialog, which) -> {
            Intent intent = new Intent(this, ResDownloadActivity.class);
            intent.putExtra("book_code", key);
            startActivity(intent);
            finish();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {

        });
        builder.create().show();
    }

    /**
     * Adds one fragment per tab, in the same order as tabTitles. The loop is bounded by
     * tabTitles.length, so each icon array needs at least that many entries. Each TabEntity gets
     * the unselected icon before the selected one.
     */
    private void setupTabs() {
        fragments.add(new CategoryHomeFragment());
        fragments.add(new ExamFragment());
        fragments.add(new QuestionFragment());
        fragments.add(new NewsFragment());
        fragments.add(new UserFragment());
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], unselectedIcons[i], selectedIcons[i]));
        }
        // CommonTabLayout swaps these fragments inside fl_main as tabs are chosen.
        ctlMain.setTabData(tabEntities, this, R.id.fl_main, fragments);

        ctlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            // Picking a new tab needs nothing extra. Tapping the tab that is already selected
            // posts its position so listening fragments can react.
            @Override
            public void onTabReselect(int position) {
                EventBus.getDefault().post(new MainTabSelectEvent(position));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Skipped when arriving from login. Otherwise VerifyHelper runs, and its callback calls
     * checkSync.
     */
    private void verifyLogin() {
        if (!fromLogin) {
            VerifyHelper.verify(this, () -> {
                checkSync();
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that are not zxing scans, so other results
        // pass through untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && requestCode == IntentIntegrator.REQUEST_CODE) {
            String code = result.getContents();

            // scanned codes are "ztpx" + book key or "chapter" + chapter id
            if (!TextUtils.isEmpty(code)) {
                // The prefix length is cut off: "ztpx123" gives key "123" and "chapter45" gives
                // chapter id "45". An empty or cancelled scan skips every branch.
                if (code.startsWith("ztpx")) {
                    String key = code.substring(4, code.length());
                    submitScan(key);
                } else if(code.startsWith("chapter")) {
                    String cId = code.substring(7,code.length());
                    ChapterLearnDataActivity.start(this,cId);
                }else {
                    ToastUtil.showToast("请扫描正确的二维码");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the recorded one only warns and restarts the window. For
        // example, presses at 5000 and 6500 ms exit on the second press, while presses at 5000 and
        // 7500 ms warn twice.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showToast("再次点击退出");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUserInfo();
        setupTabs();
        // Must be set before verifyLogin, which reads fromLogin.
        fromLogin = getIntent().hasExtra("from_login");
        verifyLogin();
        StudyDataHelper.createLearnTable(dbName);
    }

    /**
     * Closes this screen when a logout event arrives.
     */
    @Subscribe
    public void onLogout(LogOutEvent event) {
        finish();
    }

    /**
     * Reloads user details, then looks up the book by event.bookId and its class by bookclass_id
     * in the local database. If the database or either row is missing, the matching name stays
     * null. The suggestion is posted with the current time formatted as yyyy-MM-dd HH:mm:ss and
     * readStatus 0. On success it shows a toast and posts KanWuSuccessEvent.
     */
    @Subscribe
    public void sendKanWu(SendKanWuEvent event) {
        loadUserInfo();

        SQLiteDatabase database = DatabaseHelper.openDatabase(dbName);

        BookBean bookBean;

        String bookName = null;
        String bookclassName = null;

        // The book query runs only when the database opened, and the class lookup only when the
        // book row was found.
        if (database != null && (bookBean = CursorMapper.queryObject(database, "SELECT * FROM ztpx_book AS zb WHERE zb.id = " + event.bookId, BookBean.class)) != null) {
            bookName = bookBean.name;
            BookClassBean classBean = CursorMapper.queryObject(database, "SELECT * FROM ztpx_bookclass AS zb WHERE zb.id = " + bookBean.bookclass_id, BookClassBean.class);
            if (classBean != null) {
                bookclassName = classBean.name;
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));

        OkGo.<OperateBean>post("https://learning.example/api/person/setMessage")
                .params("studentId", userId)
                .params("orgName", user.getOrgName())
                .params("type", event.type)
                .params("paragraphContent", event.text)
                .params("charpter", event.charpter)
                .params("content", event.content)
                .params("readStatus", 0)
                .params("suggestTime", dateStr)
                .params("bookName", bookName)
                .params("bookclassName", bookclassName)
                .params("suggestTime", dateStr)
                .params("phone", user.getPhone())
                .execute(new BaseJsonCallback<OperateBean>(this, OperateBean.class) {
                    @Override
                    public void onDataLoaded(OperateBean data) {
                        ToastUtil.showToast("建议成功");
                        EventBus.getDefault().post(new KanWuSuccessEvent());
                    }
                });
    }

    /**
     * Leaves this screen for ResDownloadActivity, passing the database file URL as db_file_url.
     */
    @Override
    protected void saveSyncData(String dbFileUrl) {
        Intent intent = new Intent(this, ResDownloadActivity.class);
        intent.putExtra("db_file_url", dbFileUrl);
        startActivity(intent);
        finish();
    }
}
