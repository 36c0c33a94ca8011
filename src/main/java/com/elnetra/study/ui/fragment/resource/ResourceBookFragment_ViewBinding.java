/*
 * Binds ResourceBookFragment's RecyclerView from the inflated layout and clears it again on
 * unbind, which may run only once. The nulled field is what the fragment's load callback checks
 * before it touches the list.
 */
package com.elnetra.study.ui.fragment.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class ResourceBookFragment_ViewBinding implements Unbinder {
  private ResourceBookFragment target;

  @UiThread
  public ResourceBookFragment_ViewBinding(ResourceBookFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.mRecycleView = null;
  }
}
