/*
 * Lets a user sign in with account and password, or start a QR scan that leads to account reset or
 * registration. A login click first asks for storage permission, then validates the two fields and
 * sends them with the selected mode. A successful reply stores the user, posts a LoginEvent and
 * calls goToDownload, which syncs when a database file exists and otherwise opens
 * ResDownloadActivity; that screen's DownloadFinishEvent closes this one. A scan sets
 * pendingAction before the scanner starts, and onActivityResult passes the key without its prefix,
 * together with that action, to ScanRegisterActivity.
 */
package com.elnetra.study.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.yanzhenjie.permission.PermissionListener;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.DownloadFinishEvent;
import com.elnetra.study.event.LoginEvent;
import com.elnetra.study.model.bean.LoginBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.Logger;
import com.elnetra.study.util.PermissionHelper;
import com.elnetra.study.util.ScannerLauncher;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.util.UserSession;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanLoginActivity extends BaseActivity {


    @BindView(R.id.edt_nick)
    EditText edtNick;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;

    /**
     * account and password hold the trimmed values from the last validateAndLogin call, and
     * requestLogin reads them.
     */
    String account;
    String password;
    @BindView(R.id.btn_login_type1)
    Button btnLoginType1;
    @BindView(R.id.btn_login_type2)
    Button btnLoginType2;
    //扫描类型：1-找回账号 2-注册
    int pendingAction;
    //登录类型：1 或 2，随登录方式按钮切换
    int loginMode = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The results are ignored here; login asks for storage again before it goes on.
        requestPermissions();
        Logger.log("scan_result ",System.currentTimeMillis()/1000+"");
    }

    /**
     * 请求文件读写权限、相机权限
     */
    private void requestPermissions() {
        PermissionHelper.requestPermissions(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"}, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            }
        });
    }


    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.btn_login)
    void onLoginClick() {
        // Login goes on only once write permission is granted; a denial shows a toast and sends
        // nothing.
        PermissionHelper.requestPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        validateAndLogin();
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        ToastUtil.showToast("请开启文件读写权限");
                    }
                });
    }

    /**
     * With a database file already on disk it syncs in place; without one ResDownloadActivity
     * opens with from_login, so its done button leads to the main screen.
     */
    private void goToDownload() {
        loadUserInfo();

        File dbFile = new File(AppGlobals.filesDir, dbName);
        if(dbFile.exists()){
            syncDatabase();
        }else {
            Intent intent = new Intent(ScanLoginActivity.this,
                    ResDownloadActivity.class);
            intent.putExtra("from_login", true);
            startActivity(intent);
        }
    }


    /**
     * Both fields are trimmed, so input made only of spaces counts as empty; the account is
     * checked first and each attempt shows at most one toast.
     */
    private void validateAndLogin() {
        account = edtNick.getText().toString().trim();
        password = edtPwd.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        requestLogin();
    }

    private void requestLogin() {
        // loginMode is 1 or 2, as set by setLoginType; a reply with null data does nothing more
        // and leaves the user on this screen.
        OkGo.<LoginBean>get("https://api.study.example/api/noStu/login")
                .params("type", loginMode)
                .params("name", account)
                .params("password", password)
                .execute(new BaseJsonCallback<LoginBean>(this, LoginBean.class) {
                    @Override
                    public void onDataLoaded(LoginBean data) {
                        if (data.getData() != null) {
                            //保存用户数据
                            UserSession.getInstance().saveUserInfo(data.getData());
                            // Posted before navigation, so listeners learn of the login whether a
                            // sync or a download screen follows.
                            EventBus.getDefault().post(new LoginEvent());
                            goToDownload();
                        }
                    }
                });
    }

    @OnClick(R.id.ll_find)
    public void findAccount() {
        //重置账号
        pendingAction = 1;
        // pendingAction must be set before the scan, because the result arrives later in
        // onActivityResult, which passes it on.
        startScan();
    }

    private void startScan() {
        ScannerLauncher.requestCameraPermission(ScanLoginActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that did not come from the scanner, and the
        // request code is checked too, so other results pass through untouched.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (scanResult != null && requestCode == IntentIntegrator.REQUEST_CODE) {
            String qrCode = scanResult.getContents();

            // An empty or null content, as from a cancelled scan, is ignored silently.
            if (TextUtils.isEmpty(qrCode)) return;

            if (!qrCode.startsWith("ztpx")) {
                ToastUtil.showToast("请扫描正确的二维码");
                return;
            }

            // Only codes with the four-character prefix reach this point, and the prefix is cut
            // off, so ztpxAB12 gives the key AB12.
            String key = qrCode.substring(4, qrCode.length());
            Logger.log("scan_result ", qrCode+"  "+key);
            // In ScanRegisterActivity, type 1 means account reset and any other value means
            // registration.
            ScanRegisterActivity.launch(ScanLoginActivity.this, key, pendingAction);
        }
    }

    @OnClick(R.id.ll_register)
    public void register() {
        //注册
        pendingAction = 2;
        // Same order as findAccount: the action is recorded before scanning, because it is read
        // only when the result comes back.
        startScan();
    }

    @OnClick({R.id.btn_login_type1, R.id.btn_login_type2})
    public void loginType(View view) {
        // Both buttons share this handler, and the clicked view's id decides the mode.
        switch (view.getId()) {
            case R.id.btn_login_type1:
                setLoginType(true);
                break;
            case R.id.btn_login_type2:
                setLoginType(false);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps loginMode and the two button styles in step: the chosen button gets white text on a
     * gradient, the other gets the outlined look. loginMode starts at 1, but no style is applied
     * until a click, so the first look comes from the layout.
     */
    private void setLoginType(boolean isType1) {
        loginMode = isType1 ? 1 : 2;
        if (isType1) {
            btnLoginType1.setTextColor(Color.parseColor("#ffffff"));
            btnLoginType1.setBackgroundResource(R.drawable.btn_round_grad);

            btnLoginType2.setTextColor(Color.parseColor("#00CEFF"));
            btnLoginType2.setBackgroundResource(R.drawable.btn_round_blue_line);
        } else {
            btnLoginType2.setTextColor(Color.parseColor("#ffffff"));
            btnLoginType2.setBackgroundResource(R.drawable.btn_round_grad);

            btnLoginType1.setTextColor(Color.parseColor("#00CEFF"));
            btnLoginType1.setBackgroundResource(R.drawable.btn_round_blue_line);
        }
    }

    /**收到下载完成消息后关闭本页面*/
    @Subscribe
    public void downloadFinish(DownloadFinishEvent event){
        // ResDownloadActivity's done button posts this, so the login screen below the download
        // screen closes with it.
        finish();
    }

    /**
     * Instead of downloading here, it hands the URL to ResDownloadActivity as db_file_url and
     * finishes, so that screen fetches the file and later opens the main screen.
     */
    @Override
    protected void saveSyncData(String dbFileUrl) {
        Intent intent = new Intent(ScanLoginActivity.this,
                ResDownloadActivity.class);
        intent.putExtra("db_file_url", dbFileUrl);
        startActivity(intent);

        finish();
    }

    /**
     * With nothing to sync, it skips the download screen and goes straight to the main screen.
     */
    @Override
    protected void onSyncNoData() {
        EventBus.getDefault().post(new LoginEvent());
        goToMainActivity();
        finish();
    }
}
