/*
 * Binds TempUserInfoActivity's four text fields and three click methods to views under the given
 * root, and reverses that in unbind. Each clickable view is kept in a field so unbind can remove
 * its listener. target is nulled first, so a second unbind throws instead of touching views that
 * are already cleared.
 */
package com.elnetra.study.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class TempUserInfoActivity_ViewBinding implements Unbinder {
  private TempUserInfoActivity target;

  private View logoutView;

  private View backView;

  private View changeNickView;

  @UiThread
  public TempUserInfoActivity_ViewBinding(final TempUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view that is not a TextView, throws with the
    // quoted field name in the message. The inflated layout must therefore contain all four ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    logoutView = view;
    // Debouncing stops a rapid second tap from running logout twice, which would otherwise clear
    // the session and start PreLoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout(v);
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
    view = Utils.findRequiredView(source, R.id.tv_change_nick, "method 'changeNick'");
    changeNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TempUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNick = null;
    target.tvInTime = null;
    target.tvEndTime = null;

    // Detaching the listeners drops the views' references to these anonymous classes and, through
    // them, to the captured activity.
    logoutView.setOnClickListener(null);
    logoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeNickView.setOnClickListener(null);
    changeNickView = null;
  }
}
