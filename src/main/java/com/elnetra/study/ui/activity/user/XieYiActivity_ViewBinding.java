/*
 * Binds XieYiActivity's agreement TextView and back click under the given root. unbind nulls the
 * field and detaches the listener, and throws if it is called twice.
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

public class XieYiActivity_ViewBinding implements Unbinder {
  private XieYiActivity target;

  private View backView;

  @UiThread
  public XieYiActivity_ViewBinding(final XieYiActivity target, View source) {
    this.target = target;

    View view;
    // This throws, naming the field, if tv_xieyi is missing or is not a TextView.
    target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieYi'", TextView.class);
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
    XieYiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast at the null check.
    this.target = null;

    target.tvXieYi = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
