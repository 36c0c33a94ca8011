/*
 * Looks up the view with id recyclerView in the given root and stores it in the fragment's
 * mRecycleView. unbind sets that field and the stored target back to null.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class PointCategoryBookFragment_ViewBinding implements Unbinder {
  private PointCategoryBookFragment target;

  @UiThread
  public PointCategoryBookFragment_ViewBinding(PointCategoryBookFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointCategoryBookFragment target = this.target;
    // A second call to unbind throws IllegalStateException, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
