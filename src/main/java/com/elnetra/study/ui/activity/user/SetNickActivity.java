/*
 * Lets the user enter a nickname, prefilled from the logged-in user, and posts it with the user id
 * to the server. The local user is updated, saved to the session, announced with a NickChangeEvent
 * and the screen closed only in the callback's onDataLoaded. The "change" extra switches only the
 * title.
 */
package com.elnetra.study.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetra.study.R;
import com.elnetra.study.app.BaseJsonCallback;
import com.elnetra.study.event.NickChangeEvent;
import com.elnetra.study.model.bean.OperateBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.util.UserSession;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the nickname (extra "change": editing an existing one).
 */
public class SetNickActivity extends BaseActivity {

    private EditText edtNick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_nick;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (getIntent().getBooleanExtra("change", false)) {
            ((TextView) findViewById(R.id.tv_title)).setText("修改昵称");
        }
        edtNick = (EditText) findViewById(R.id.edt_nick);
        // Needs user to be non-null by the time initViews runs, or this line throws.
        edtNick.setText(user.getNickName());
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> saveNick());
    }

    private void saveNick() {
        // Because of the trim, input of only spaces counts as empty and is rejected with a toast
        // before any request is sent.
        String nick = edtNick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.showToast("请输入昵称");
            return;
        }
        OkGo.<OperateBean>post("https://training.example/ztpxApi/ztpx-person/setNickName")
                .params("studentId", userId)
                .params("nickName", nick)
                .execute(new BaseJsonCallback<OperateBean>(this, OperateBean.class) {
                    @Override
                    public void onDataLoaded(OperateBean data) {
                        // Local state changes only here, after the request has returned its data,
                        // so until then the stored nickname stays as it was; the event is posted
                        // after saving, so subscribers read the new name.
                        user.setNickName(nick);
                        UserSession.getInstance().saveUserInfo(user);
                        EventBus.getDefault().post(new NickChangeEvent());
                        finish();
                    }
                });
    }
}
