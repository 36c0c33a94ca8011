/*
 * Connects PointCatergoryContentActivity's list, title, point label and add button to its fields.
 * It sends add-button clicks to addClick, which takes no arguments, and back clicks to onClick
 * through debouncing listeners. unbind clears the fields and listeners, and may run only once.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class PointCatergoryContentActivity_ViewBinding implements Unbinder {
  private PointCatergoryContentActivity target;

  private View addView;

  private View backView;

  @UiThread
  public PointCatergoryContentActivity_ViewBinding(final PointCatergoryContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    // One lookup serves both the tvAdd field and the addClick listener, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'addClick'");
    // castView checks that the view already found is a TextView and throws if it is not.
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped here because addClick declares no parameter.
        target.addClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
    PointCatergoryContentActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.tvPoint = null;
    target.tvAdd = null;

    // Detaching the listeners drops the views' references to the activity.
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
