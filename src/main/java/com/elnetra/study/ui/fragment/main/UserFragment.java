/*
 * Shows the signed-in user's nickname, avatar, start time and end time, along with the app
 * version, and sends taps on the menu rows to the matching screens. loadData refreshes user
 * through initUser and fills every field. A TimeChangeEvent refreshes only the two time fields.
 * Logging out clears the stored session, opens the pre-login screen and finishes the hosting
 * activity.
 */
package com.elnetra.study.ui.fragment.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnetra.study.R;
import com.elnetra.study.event.TimeChangeEvent;
import com.elnetra.study.ui.BaseFragment;
import com.elnetra.study.ui.activity.login.PreLoginActivity;
import com.elnetra.study.ui.activity.my.MyCourseActivity;
import com.elnetra.study.ui.activity.my.MyDownloadActivity;
import com.elnetra.study.ui.activity.my.MyKnowledgeActivity;
import com.elnetra.study.ui.activity.my.MyNoteActivity;
import com.elnetra.study.ui.activity.my.MyResourceActivity;
import com.elnetra.study.ui.activity.my.MyWebActivity;
import com.elnetra.study.ui.activity.my.RecentReadActivity;
import com.elnetra.study.ui.activity.user.AboutUsActivity;
import com.elnetra.study.ui.activity.user.SuggestActivity;
import com.elnetra.study.ui.activity.user.TempUserInfoActivity;
import com.elnetra.study.ui.activity.user.XieYiActivity;
import com.elnetra.study.util.ImageLoader;
import com.elnetra.study.util.ToastUtil;
import com.elnetra.study.util.UserSession;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * 我的主页
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.civAvatar)
    CircleImageView civAvatar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvInTime)
    TextView tvInTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvVersion)
    TextView tvVersion;


    public UserFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void loadData() {
        super.loadData();
        initUser();
        // A null or empty nickname shows placeholder text instead of a blank name.
        if (TextUtils.isEmpty(user.getNickName())) {
            tvUserName.setText("未命名");
        } else
            tvUserName.setText(user.getNickName());
        // Starts empty, and tvVersion is set only when the lookup succeeds. For example, version
        // name 2.1.0 is shown as V2.1.0.
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            tvVersion.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The third argument is a drawable resource, where the book lists pass -1.
        ImageLoader.loadImage(civAvatar, user.getAvatar(), R.drawable.morentouxiang);
        tvInTime.setText(user.getStartTime());
        tvEndTime.setText(user.getEndTime());
    }

    @Subscribe
    public void changeTime(TimeChangeEvent event) {
        initUser();
        tvInTime.setText(user.getStartTime());
        tvEndTime.setText(user.getEndTime());
    }

    /**
     * Fourteen ids are listed here, and the switch has a case for each of them. A new row needs
     * its id both in this list and in a case; an id with no case does nothing.
     */
    @OnClick({R.id.enter_ky_page, R.id.cancel_btn, R.id.enter_xt_page, R.id.enter_hcb_page, R.id.enter_xs_page, R.id.enter_tjry_page, R.id.enter_pxcj_page, R.id.enter_kskc_page, R.id.enter_yskc_page, R.id.enter_xzf_page, R.id.enter_jyf_page, R.id.enter_jxsb_page, R.id.enter_jsl_page, R.id.enter_wdhc_page})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.enter_ky_page://我的知识
                startActivity(new Intent(getContext(), MyKnowledgeActivity.class));
                break;
            case R.id.enter_xt_page://我的资源
                startActivity(new Intent(getContext(), MyResourceActivity.class));
                break;
            case R.id.enter_hcb_page://考试
                // The two web entries differ only in the type number passed to MyWebActivity.
                MyWebActivity.start(getContext(), 2);
                break;
            case R.id.enter_xs_page://风貌
                MyWebActivity.start(getContext(), 3);
                break;
            case R.id.enter_tjry_page://我的课程
                startActivity(new Intent(getContext(), MyCourseActivity.class));
                break;
            case R.id.enter_pxcj_page://我的笔记
                startActivity(new Intent(getContext(), MyNoteActivity.class));
                break;
            case R.id.enter_kskc_page://我的下载
                startActivity(new Intent(getContext(), MyDownloadActivity.class));
                break;
            case R.id.enter_yskc_page://阅读历史
                startActivity(new Intent(getContext(), RecentReadActivity.class));
                break;
            case R.id.enter_xzf_page://基本信息
                startActivity(new Intent(getContext(), TempUserInfoActivity.class));
                break;
            case R.id.enter_jyf_page://意见反馈
                startActivity(new Intent(getContext(), SuggestActivity.class));
                break;
            case R.id.enter_jxsb_page://检查更新
                ToastUtil.showToast("已是最新版本");
                break;
            case R.id.enter_jsl_page://关于我们
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.enter_wdhc_page://用户协议
                startActivity(new Intent(getContext(), XieYiActivity.class));
                break;
            case R.id.cancel_btn:
                // The session is cleared before the login screen starts. finish then removes the
                // activity that hosts this fragment.
                UserSession.getInstance().clearUserInfo();
                startActivity(new Intent(getContext(), PreLoginActivity.class));
                getActivity().finish();
                break;
        }
    }


}
