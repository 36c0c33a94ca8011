package com.elnetra.study.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.LoginBean;
import com.elnetra.study.model.bean.SqliteBean;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.util.PrefsHelper;
import com.elnetra.study.util.UserSession;
import com.lzy.okgo.OkGo;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds views, registers subscribers, loads the user, then
 * runs initViews and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected LoginBean.DataBean user;
    protected String userId;
    /** Same value as userId. */
    protected String studentId;
    /** File name of the user database inside AppGlobals.filesDirPath. */
    protected String dbName;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views must be bound before initViews reads the @BindView fields.
        unbinder = ButterKnife.bind(this);
        // EventBus throws for a class without @Subscribe methods.
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs before initViews and initData, so both can use user, userId and dbName.
        loadUserInfo();
        initViews(savedInstanceState);
        initData();
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; callbacks arriving later find the views unbound, which
        // BaseJsonCallback guards with isDestroyed.
        unbinder.unbind();
        // Checked because registration was skipped for classes without @Subscribe methods.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Reads the stored user again; all fields stay null when nobody is logged in.
     */
    protected void loadUserInfo() {
        user = UserSession.getInstance().getUserInfo();
        userId = user == null ? null : user.getId();
        studentId = userId;
        // e.g. userId 1024 gives "1024.db" inside AppGlobals.filesDirPath.
        dbName = user == null ? null : userId + ".db";
        applyUser(userId);
    }

    /**
     * Points the user-scoped settings at this user: the prefs file, the web pages' studentId and
     * the reader's database name.
     */
    static void applyUser(String userId) {
        // A null user leaves the settings of the previous user in place.
        if (userId != null) {
            PrefsHelper.userPrefsName = "sp_user_" + userId;
            AppGlobals.currentLabel = userId;
            ZLAndroidApplication.f = userId;
        }
    }

    static boolean hasSubscriber(Object target) {
        // getMethods sees public methods only, inherited ones included; a non-public @Subscribe
        // method is missed.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Syncs only when a local database exists.
     */
    protected void checkSync() {
        // dbName is null before login, so nothing is requested then.
        if (dbName != null && new File(AppGlobals.filesDirPath, dbName).exists()) {
            syncDatabase();
        }
    }

    /**
     * Asks whether the student's data changed after the local database was written; ends in
     * saveSyncData(url) when it did, otherwise (also on failure) in onSyncNoData().
     */
    protected void syncDatabase() {
        File dbFile = new File(AppGlobals.filesDirPath, dbName);
        // The modification time in milliseconds; a missing file sends an empty timestamp.
        String timestamp = dbFile.exists() ? String.valueOf(dbFile.lastModified()) : "";
        OkGo.<SqliteBean>get("https://api.study.example/api/upload/sqlite")
                .params("studentId", userId)
                .params("timestamp", timestamp)
                .execute(new BaseJsonCallback<SqliteBean>(this, SqliteBean.class) {
                    // Set only by a successful answer, so it stays null after an error or a
                    // non-200 code.
                    private String dbFileUrl;

                    @Override
                    public void onDataLoaded(SqliteBean data) {
                        dbFileUrl = data.getData();
                    }

                    @Override
                    public void onFinish() {
                        // The choice is made here, not in onDataLoaded, so it also runs after an
                        // error.
                        super.onFinish();
                        if (TextUtils.isEmpty(dbFileUrl)) {
                            onSyncNoData();
                        } else {
                            saveSyncData(dbFileUrl);
                        }
                    }
                });
    }

    /**
     * Empty by default; only screens that override it act on a newer database.
     */
    protected void saveSyncData(String dbFileUrl) {
    }

    protected void onSyncNoData() {
    }

    protected void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Tells MainActivity that the user was just checked.
        intent.putExtra("from_login", true);
        startActivity(intent);
    }

    /**
     * Same as goToMainActivity; subclasses may override either one.
     */
    protected void goToMain() {
        goToMainActivity();
    }
}
