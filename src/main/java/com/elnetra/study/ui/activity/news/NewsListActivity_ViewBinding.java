/*
 * Connects NewsListActivity's annotated fields and back handler to the views of its inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id, casts it
 * and stores it on the target, then gives the back button a debouncing click listener that calls
 * back. unbind clears both fields and removes that listener.
 */
package com.elnetra.study.ui.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  private View viewBack;

  @UiThread
  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_recycler_view, "field 'mRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    viewBack = view;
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
    NewsListActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecycleView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
