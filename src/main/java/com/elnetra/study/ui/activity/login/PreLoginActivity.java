/*
 * Entry screen shown before login. initViews loads the saved user and sets AppGlobals.ready when
 * the screen diagonal is over 7 inches or the device counts as a tablet. When a user id exists and
 * the local database file is present, it jumps straight to MainActivity. Otherwise it shows the
 * app version and waits: the login and enter buttons open ScanLoginActivity only when the privacy
 * box is checked, and the two agreement links open XieYiActivity. A LoginEvent or
 * DownloadFinishEvent finishes it once the flow elsewhere completes.
 */
package com.elnetra.study.ui.activity.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.event.DownloadFinishEvent;
import com.elnetra.study.event.LoginEvent;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.MainActivity;
import com.elnetra.study.ui.activity.user.XieYiActivity;
import com.elnetra.study.util.BookHelper;
import com.elnetra.study.util.ToastUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

/**
 * 已登陆且本地数据库已存在时直接进主页，否则由用户同意隐私协议后进入扫码登陆
 */
public class PreLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.cb_privacy)
    CheckBox cbPrivacy;

    TextView versionText;


    @Override
    protected void initViews(Bundle savedInstanceState) {

        super.initViews(savedInstanceState);
        loadUserInfo();

        // Either condition is enough, so a 6-inch device that isTablet accepts still sets ready to
        // true.
        AppGlobals.ready =
                BookHelper.getScreenDiagonalInches(this) > 7 || BookHelper.isTablet(this);

        if (!TextUtils.isEmpty(userId)) {
            // 已登陆
            File dbFile = new File(AppGlobals.filesDirPath, dbName);
            if (dbFile.exists()) {
                // finish does not return from initViews, so the version text below is still set
                // before the screen closes.
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }

        versionText = (TextView) findViewById(R.id.tv_version);
        try {
            // Reads this app's own package info and shows its versionName with a "V" prefix.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            versionText.setText("V"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_login;
    }

    @Subscribe
    public void afterLogin(LoginEvent event) {
        finish(); // 初始化流程走完
    }

    @Subscribe
    public void downloadFinish(DownloadFinishEvent event) {
        finish(); // 初始化流程走完
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons share one path, so the privacy checkbox gate applies to each.
            case R.id.btn_login:
            case R.id.btn_enter:
                // 登陆
                if(!cbPrivacy.isChecked()){
                    ToastUtil.showToast("请同意用户隐私协议");
                    // The break leaves the switch, so nothing is started without consent.
                    break;
                }

                startActivity(new Intent(this, ScanLoginActivity.class));
                break;
            case R.id.tv_xieyi:
            case R.id.tv_yinsi:{
                Intent webIntent = new Intent(this,XieYiActivity.class);
                startActivity(webIntent);
                break;
            }

        }
    }
}
