/*
 * Attaches a RecentReadActivity to its layout. The recycler and the edit label are stored into the
 * activity's fields. Clicks on the label call editClick() and clicks on back call back(). Both
 * clickable views are kept so unbind() can detach their listeners and null the activity fields. A
 * second unbind() throws, and a missing id makes construction throw.
 */
package com.elnetra.study.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class RecentReadActivity_ViewBinding implements Unbinder {
  private RecentReadActivity target;

  private View editView;

  private View backView;

  @UiThread
  public RecentReadActivity_ViewBinding(RecentReadActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycleView'", RecyclerView.class);
    // tv_edit is found once and used both as the TextView field and as the view for the
    // editClick() listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'editClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.tvEdit = null;

    editView.setOnClickListener(null);
    editView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
