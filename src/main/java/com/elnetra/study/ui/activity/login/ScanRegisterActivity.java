/*
 * Finishes a QR-based request by collecting a nickname and password and sending them with the
 * scanned key. launch puts the key and action type into the intent. initViews reads them back and
 * sets the title; type 1 means account reset, and any other value, including the default 0, means
 * registration. On submit both fields must be non-empty after trimming, then one of two endpoints
 * is called, and the screen closes when the reply carries data.
 */
package com.elnetra.study.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.model.bean.OperateBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.ToastUtil;

import com.lzy.okgo.OkGo;

public class ScanRegisterActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    String nick;
    String password;
    int registerType;
    /**
     * The scanned key without its prefix, as passed by ScanRegisterActivity.launch; it is null if
     * the activity starts without the id extra.
     */
    String scanId;

    @BindView(R.id.edt_nick)
    EditText edtNick;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;

    /**
     * Builds the intent for this screen, so the extra names here must match those read in
     * initViews.
     */
    public static void launch(Context context, String id, int type) {
        Intent intent = new Intent(context, ScanRegisterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_register;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        registerType = getIntent().getIntExtra("type", 0);
        scanId = getIntent().getStringExtra("id");

        if (registerType == 1) {
            //修改账号、密码
            tvTitle.setText("请重置您的账号信息");
        } else {
            //注册
            tvTitle.setText("请注册您的账号");
        }
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.btn_done)
    public void checkData() {
        nick = edtNick.getText().toString().trim();
        password = edtPwd.getText().toString().trim();

        // Both fields are trimmed first, so spaces alone count as empty; the nickname is checked
        // before the password.
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }

        // The same type test as the title decides the endpoint, so the title and the request
        // always agree.
        if (registerType == 1) {
            retrieveAccount();
        } else {
            register();
        }
    }

    private void register() {
        OkGo.<OperateBean>get("https://api.study.example/api/noStu/scan/register")
                .params("key", scanId)
                .params("name", nick)
                .params("password", password)
                .execute(new BaseJsonCallback<OperateBean>(this, OperateBean.class) {

                    @Override
                    public void onDataLoaded(OperateBean data) {
                        // Only non-null data counts as success; otherwise this code leaves the
                        // screen open and shows nothing.
                        if (data.getData() != null) {
                            ToastUtil.showToast("操作成功");
                            ScanRegisterActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Sends the same three parameters as register; only the endpoint differs.
     */
    private void retrieveAccount() {
        OkGo.<OperateBean>get("https://api.study.example/api/noStu/scan/retrieve")
                .params("key", scanId)
                .params("name", nick)
                .params("password", password)
                .execute(new BaseJsonCallback<OperateBean>(this, OperateBean.class) {

                    @Override
                    public void onDataLoaded(OperateBean data) {
                        if (data.getData() != null) {
                            ToastUtil.showToast("操作成功");
                            ScanRegisterActivity.this.finish();
                        }
                    }

                });
    }
}
