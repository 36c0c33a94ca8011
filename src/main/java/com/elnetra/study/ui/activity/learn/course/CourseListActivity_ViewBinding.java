/*
 * Binds CourseListActivity's tvTitle and mRecycleView from the source view and sends ib_back
 * clicks to back through a debouncing listener, keeping that view so unbind can remove the
 * listener. unbind nulls the target first, so a second call throws IllegalStateException, then
 * clears both fields and the listener.
 */
package com.elnetra.study.ui.activity.learn.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  private View backView;

  @UiThread
  public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both lookups are required, so a layout without either id fails at bind time.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecycleView = null;

    // Detaches the click so the back view no longer reaches the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
