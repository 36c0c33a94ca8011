/*
 * Binds LearnDataActivity's RecyclerView field and routes clicks on the back view to back().
 * unbind clears the field and the listener and can run only once.
 */
package com.elnetra.study.ui.activity.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class LearnDataActivity_ViewBinding implements Unbinder {
  private LearnDataActivity target;

  private View backView;

  @UiThread
  public LearnDataActivity_ViewBinding(final LearnDataActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no mRecyclerView view of the RecyclerView type.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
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
    LearnDataActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;

    // Removing the listener drops the last reference from the view to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
