/*
 * Shows the full profile. It fills the text views from the loaded user, then queries the local
 * SQLite database for the student's book classes and shows them in two horizontal lists. The
 * header actions match TempUserInfoActivity: change the nickname through SetNickActivity, log out
 * to PreLoginActivity, or close. A NickChangeEvent subscriber refreshes the nickname after an
 * edit.
 */
package com.elnetra.study.ui.activity.user;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnetra.study.R;
import com.elnetra.study.event.LogOutEvent;
import com.elnetra.study.event.NickChangeEvent;
import com.elnetra.study.model.sql_bean.CategoryBean;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.login.PreLoginActivity;
import com.elnetra.study.util.CursorMapper;
import com.elnetra.study.util.DatabaseHelper;
import com.elnetra.study.util.UserSession;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_in_time)
    TextView tvInTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_org)
    TextView tvOrg;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.rv_book)
    RecyclerView rvBook;
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        // This must come before every user getter below, since they all read the inherited user
        // field.
        loadUserInfo();

        tvNick.setText(user.getNickName());
        tvName.setText(user.getName());
        tvPhone.setText(user.getPhone());
        tvNumber.setText(user.getStudentNumber());
        tvGender.setText(user.getSex());
        tvMajor.setText(user.getMajor());
        tvInTime.setText(user.getStartTime());
        tvEndTime.setText(user.getEndTime());
        tvOrg.setText(user.getOrgName());

        loadCategories();

    }

    /**
     * Opens the database named by dbName. When it opens, CursorMapper maps the query rows to
     * CategoryBean and each RecyclerView gets its own adapter and horizontal layout manager. If
     * openDatabase returns null, both lists are left with no adapter.
     */
    private void loadCategories() {

        SQLiteDatabase db = DatabaseHelper.openDatabase(dbName);
        if (db != null) {
            // book classes the current student is enrolled in
            String sql = "SELECT bc.NAME,bc.id FROM ztpx_bookclass AS bc WHERE bc.id IN ( SELECT srb.bookclass_id FROM ztpx_student_rel_bookclass AS srb WHERE srb.student_id ="
                    + userId + ") and bc.is_deleted = 0";
            // Rows come through the student's enrolment links, and classes with is_deleted other
            // than 0 are excluded. An empty result still sets adapters, which then show no items.
            List<CategoryBean> records = CursorMapper.queryList(db, sql, CategoryBean.class);
            int size = records.size();

            // Each RecyclerView needs its own LayoutManager instance, because one manager cannot
            // be attached to two views at once. Horizontal orientation makes the items scroll
            // sideways.
            LinearLayoutManager bookManager = new LinearLayoutManager(this);
            bookManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvBook.setLayoutManager(bookManager);
            rvBook.setAdapter(buildCategoryAdapter(records));

            LinearLayoutManager courseManager = new LinearLayoutManager(this);
            courseManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCourse.setLayoutManager(courseManager);
            rvCourse.setAdapter(buildCategoryAdapter(records));
        }

    }

    /**
     * Builds a BaseQuickAdapter over records. For each entry it inflates item_book and writes the
     * entry's name into item_book_name.
     */
    private BaseQuickAdapter buildCategoryAdapter(List<CategoryBean> records) {

        BaseQuickAdapter adapter = new BaseQuickAdapter<CategoryBean, BaseViewHolder>(R.layout.item_book, records) {

            @Override
            protected void convert(BaseViewHolder helper, final CategoryBean item) {
                helper.setText(R.id.item_book_name, item.name);
            }

        };
        return adapter;
    }

    @OnClick(R.id.tv_change_nick)
    public void changeNick(View view) {

        Intent intent = new Intent(this, SetNickActivity.class);
        intent.putExtra("change", true);
        startActivity(intent);
    }

    @OnClick(R.id.btn_logout)
    public void logout(View view) {
        // The session is cleared before LogOutEvent is posted, and finish() keeps this screen off
        // the back stack once the login screen starts.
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
        return R.layout.activity_uinfo;
    }

    @Subscribe
    public void onNickChange(NickChangeEvent event) {
        loadUserInfo();
        tvNick.setText(user.getNickName());
    }
}
