/*
 * Butter Knife binding for BaseWebActivity: the constructor finds the four annotated views in the
 * source view, assigns them to the activity's fields and routes clicks on bgBack to the activity's
 * back(). unbind nulls those fields and removes the click listener, and a second unbind throws
 * IllegalStateException.
 */
package com.elnetra.study.ui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.x5.X5WebView;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View backView;

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", X5WebView.class);
    // findRequiredView throws if bgBack is absent from the layout; the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.bgBack, "method 'back'");
    backView = view;
    // The debouncing listener drops a click that closely follows another, so a quick double tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the null check instead of
    // touching the activity again.
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.rlTitle = null;
    target.mWebview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
