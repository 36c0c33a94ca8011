/*
 * Binds PointContentActivity's list and its two header TextViews, and routes clicks on the back
 * view to onClick, which closes the screen. unbind nulls the three fields and removes the
 * listener; a second call throws.
 */
package com.elnetra.study.ui.activity.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class PointContentActivity_ViewBinding implements Unbinder {
  private PointContentActivity target;

  private View backView;

  @UiThread
  public PointContentActivity_ViewBinding(final PointContentActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the layout lacks that id or the view has a different
    // type, so the layout must have mRecyclerView, tvTitle and tvPoint.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointContentActivity target = this.target;
    // target is nulled on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.tvPoint = null;

    // Clearing the listener drops the view's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
