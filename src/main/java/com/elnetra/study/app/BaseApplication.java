package com.elnetra.study.app;

import android.content.Context;

import com.lzy.okgo.OkGo;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

import java.io.File;

/**
 * The application: keeps the context for the static helpers, creates the app folders and sets
 * up OkGo.
 */
public class BaseApplication extends ZLAndroidApplication {

    public static Context appContext;
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext stay null until this runs; static helpers called earlier see
        // null.
        instance = this;
        appContext = getApplicationContext();
        // One folder under both names: the database is downloaded into filesDir and opened from
        // filesDirPath.
        AppGlobals.filesDirPath = createDir("study");
        AppGlobals.filesDir = AppGlobals.filesDirPath;
        AppGlobals.learnDataPath = createDir("learn_data");
        // Runs after the folders exist, so requests can save into them from the start.
        OkGo.getInstance().init(this);
    }

    private String createDir(String name) {
        File dir = new File(getFilesDir(), name);
        // mkdirs returns false for a folder that already exists; the result is not read, so the
        // folder is reused.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
