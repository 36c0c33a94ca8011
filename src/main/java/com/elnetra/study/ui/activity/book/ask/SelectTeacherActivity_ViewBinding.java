/*
 * Binds SelectTeacherActivity's RecyclerView field and routes taps on the back button to
 * target.back through a debouncing listener. unbind clears the field and detaches the listener. It
 * may run only once.
 */
package com.elnetra.study.ui.activity.book.ask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class SelectTeacherActivity_ViewBinding implements Unbinder {
  /**
   * A null value after unbind marks the bindings as cleared.
   */
  private SelectTeacherActivity target;

  private View backView;

  @UiThread
  public SelectTeacherActivity_ViewBinding(final SelectTeacherActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    // ibBack is bound only for its click, so the activity has no ibBack field and only the method
    // is named here.
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeacherActivity target = this.target;
    // A second call to unbind fails here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    // Detaching the listener drops the view's reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
