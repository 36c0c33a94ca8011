/*
 * Binds UserInfoActivity's nine text views, two RecyclerViews and three click methods to views
 * under the given root. The constructor resolves every id up front and keeps each clickable view,
 * so unbind can detach its listener later. Each click is forwarded to the matching activity
 * method. unbind nulls the activity's fields and the stored views, and throws if called again.
 */
package com.elnetra.study.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View logoutView;

  private View changeNickView;

  private View backView;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // All lookups are required: a missing id or the wrong view type throws with the quoted field
    // name. The layout therefore has to define every one of these ids with a matching type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tvOrg'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    // Both lists are type-checked as RecyclerView, which loadCategories relies on when it sets
    // layout managers and adapters.
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    logoutView = view;
    // Debouncing keeps a quick double tap from running logout twice and starting two login
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_nick, "method 'changeNick'");
    changeNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_wrap, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the null check above catches a repeated unbind.
    this.target = null;

    target.tvPhone = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvGender = null;
    target.tvMajor = null;
    target.tvInTime = null;
    target.tvEndTime = null;
    target.tvOrg = null;
    target.tvNick = null;
    // Nulling rvBook and rvCourse only drops the activity's references; their adapters and layout
    // managers stay attached to the views.
    target.rvBook = null;
    target.rvCourse = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    changeNickView.setOnClickListener(null);
    changeNickView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
