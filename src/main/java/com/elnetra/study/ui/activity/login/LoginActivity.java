/*
 * Collects a student's phone, number, name, major and start and end dates, then logs in. The login
 * button first asks for storage write permission. On grant, attemptLogin trims and checks each
 * field in order, stopping at the first empty one with a toast, then runs a one-time verification
 * before postLogin sends the fields. On a reply with data, the user is saved and
 * navigateAfterLogin either syncs the existing local database or opens ResDownloadActivity.
 * saveSyncData forwards a database file URL to ResDownloadActivity, onSyncNoData announces the
 * login and goes to the main screen, and a DownloadFinishEvent closes this screen.
 */
package com.elnetra.study.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.permission.PermissionListener;
import com.elnetra.study.R;
import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.DownloadFinishEvent;
import com.elnetra.study.event.LoginEvent;
import com.elnetra.study.model.bean.LoginBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.PermissionHelper;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.util.UiUtils;
import com.elnetra.study.util.UserSession;
import com.elnetra.study.widget.verify.VerifyHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_stu_no)
    EditText edtStuNo;
    @BindView(R.id.edt_name)
    EditText edtName;

    @BindView(R.id.edt_major)
    EditText edtMajor;
    @BindView(R.id.edt_intime)
    EditText edtIntime;
    @BindView(R.id.edt_endime)
    EditText edtEndime;
    String[] fieldLabels = {"姓名", "学号", "专业", "性别"};
    String[] fieldKeys = {"name", "studentNumber", "major", "sex"};
    String phone;
    String studentNo;
    String studentName;
    String major;
    String startTime;
    String endTime;

    List<TextView> holders = new ArrayList<>();
    List<EditText> editTexts = new ArrayList<>();


    /**
     * Set after the first successful verification, so a retried login on the same screen skips the
     * verifier.
     */
    boolean verified;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        List<String> labelList = Arrays.asList(fieldLabels);
        List<String> keyList = Arrays.asList(fieldKeys);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.iv_back)
    public void close() {
        finish();
    }

    @Subscribe
    public void downloadFinish(DownloadFinishEvent event) {
        finish();
    }


    @Override
    protected void saveSyncData(String dbFileUrl) {
        // Passes the database file URL on under "db_file_url" and closes login, leaving the
        // download screen to continue.
        Intent intent = new Intent(this, ResDownloadActivity.class);
        intent.putExtra("db_file_url", dbFileUrl);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSyncNoData() {
        // PreLoginActivity has a subscriber for LoginEvent that finishes it, so posting this
        // closes that screen as well.
        EventBus.getDefault().post(new LoginEvent());
        goToMain();
        finish();
    }

    @OnClick(R.id.btn_login)
    void onLoginClick() {
        // Login only proceeds with storage write permission; a refusal just shows a toast and no
        // request is sent.
        PermissionHelper.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionListener() {

            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                attemptLogin();
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                ToastUtil.showToast("请开启文件读写权限");
            }
        });

    }

    /**
     * 登陆
     */
    private void attemptLogin() {
        phone = edtPhone.getText().toString().trim();
        studentNo = edtStuNo.getText().toString().trim();
        studentName = edtName.getText().toString().trim();
        major = edtMajor.getText().toString().trim();
        startTime = edtIntime.getText().toString().trim();
        endTime = edtEndime.getText().toString().trim();

        // The first three checks compare with the empty string and the rest use TextUtils.isEmpty;
        // after trim, both treat whitespace-only input as empty.
        if (phone.equals("")) {
            ToastUtil.showToast("请输入账号");
            return;
        }

        if (studentNo.equals("")) {
            ToastUtil.showToast("请输入学号");
            return;
        }

        if (studentName.equals("")) {
            ToastUtil.showToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(major)) {
            ToastUtil.showToast("请输入专业");
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast("请选择入学时间");
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast("请选择毕业时间");
            return;
        }

        // The verifier's callback marks verification done and continues straight to the request,
        // so the user does not press login again.
        if (!verified) {
            VerifyHelper.verify(this, () -> {
                verified = true;
                postLogin();
            });
        } else {
            postLogin();
        }
    }

    private void postLogin() {
        Request request = OkGo.<LoginBean>post("https://api.example/ztpxApi/ztpx/login")
                .params("phone", phone)
                .params("studentNumber", studentNo)
                .params("name", studentName)
                .params("major", major)
                .params("startTime", startTime)
                .params("endTime", endTime);

        request.execute(new BaseJsonCallback<LoginBean>(this, LoginBean.class) {
            @Override
            public void onDataLoaded(LoginBean bean) {
                if (bean.getData() != null) {
                    bean.getData().setUserType(1);
                    UserSession.getInstance().saveUserInfo(bean.getData());
                    // A reply whose data is null saves nothing and stays on this screen.
                    navigateAfterLogin();
                }
            }
        });
    }

    private void navigateAfterLogin() {
        loadUserInfo();
        File dbFile = new File(AppGlobals.filesDirPath, dbName);
        // The presence of the local database file chooses the path: if it exists it is synced,
        // otherwise the download screen opens with from_login set.
        if (dbFile.exists()) {
            syncDatabase();
        } else {
            Intent intent = new Intent(this, ResDownloadActivity.class);
            intent.putExtra("from_login", true);
            // This screen stays open here; its DownloadFinishEvent subscriber closes it later.
            startActivity(intent);
        }
    }

    @OnClick({R.id.edt_intime, R.id.edt_endime})
    public void selectTime(View view) {
        boolean[] type = {true, true, true, false, false, false};
        UiUtils.showTimePicker(this, type, (date, v) -> {
            // Dates are stored as yyyyMMdd, for example 20200805.
            String time = new SimpleDateFormat("yyyyMMdd").format(date);
            // One picker serves both date fields; the id of the clicked view decides which field
            // receives the date.
            if (view.getId() == R.id.edt_intime)
                edtIntime.setText(time);
            else
                edtEndime.setText(time);
        });
    }


}
