/*
 * Connects ResCategoryBookActivity to its layout. The constructor finds the title text and the
 * recycler view in the given root and assigns them to the activity's fields, failing if either is
 * missing. It also attaches a debounced click listener to the back icon that calls the activity's
 * back method. unbind reverses all of this.
 */
package com.elnetra.study.ui.activity.learn.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class ResCategoryBookActivity_ViewBinding implements Unbinder {
  private ResCategoryBookActivity target;

  /**
   * Kept only so unbind can detach the back listener later.
   */
  private View backView;

  @UiThread
  public ResCategoryBookActivity_ViewBinding(final ResCategoryBookActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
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
    ResCategoryBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the check above and throws instead of
    // touching views twice.
    this.target = null;

    target.tvTitle = null;
    target.mRecycleView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
