/*
 * Shows a reduced profile with the user's name and nickname, plus actions to change the nickname,
 * log out or go back. Nickname edits come back through a NickChangeEvent subscriber, which reloads
 * user data and refreshes only the nickname view.
 */
package com.elnetra.study.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.event.LogOutEvent;
import com.elnetra.study.event.NickChangeEvent;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.login.PreLoginActivity;
import com.elnetra.study.util.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TempUserInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;


    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        // loadUserInfo() must run before the inherited user field is read for the name and
        // nickname below.
        loadUserInfo();

        tvName.setText(user.getName());
        tvNick.setText(user.getNickName());

    }

    @OnClick(R.id.tv_change_nick)
    public void changeNick(View view) {

        Intent intent = new Intent(this, SetNickActivity.class);
        intent.putExtra("change", true);
        startActivity(intent);
    }

    @OnClick(R.id.btn_logout)
    public void logout(View view) {
        // The session is cleared before LogOutEvent is posted, so subscribers run after the clear.
        // finish() removes this screen, so leaving the login screen does not return here.
        UserSession.getInstance().clearUserInfo();
        EventBus.getDefault().post(new LogOutEvent());
        Intent intent = new Intent(this, PreLoginActivity.class);
        startActivity(intent);
        finish();

    }

    @OnClick(R.id.back_wrap)
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tmp_uinfo;
    }

    @Subscribe
    public void onNickChange(NickChangeEvent event) {
        loadUserInfo();
        tvNick.setText(user.getNickName());
    }
}
