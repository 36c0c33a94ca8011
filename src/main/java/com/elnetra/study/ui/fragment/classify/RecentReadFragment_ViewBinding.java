/*
 * Butter Knife binding for RecentReadFragment: it finds the recycler view for mRecycleView and
 * sends clicks on the clear_data view to clearData through a debouncing listener. unbind nulls the
 * field and removes the listener, and it throws if called a second time.
 */
package com.elnetra.study.ui.fragment.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class RecentReadFragment_ViewBinding implements Unbinder {
  private RecentReadFragment target;

  /**
   * The fragment has no field for this view, so it is held here for unbind to detach its listener.
   */
  private View clearDataView;

  @UiThread
  public RecentReadFragment_ViewBinding(final RecentReadFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clear_data, "method 'clearData'");
    clearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the null check above catches a repeated unbind.
    this.target = null;

    target.mRecycleView = null;

    clearDataView.setOnClickListener(null);
    clearDataView = null;
  }
}
