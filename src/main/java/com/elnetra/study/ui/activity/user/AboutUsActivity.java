/*
 * Fills the about screen: the back button closes the activity, and the version label shows "V"
 * followed by the versionName the package manager reports for this app's own package.
 */
package com.elnetra.study.ui.activity.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.elnetra.study.R;
import com.elnetra.study.ui.BaseActivity;

/**
 * About screen: the app name and "V<versionName>".
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // If the lookup throws NameNotFoundException, the label keeps whatever text the layout
        // gave it and only a stack trace is printed.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
