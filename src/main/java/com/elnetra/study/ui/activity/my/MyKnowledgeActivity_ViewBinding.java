/*
 * Connects MyKnowledgeActivity's tv_edit, recycler_view and back views to its fields and click
 * handlers, and undoes this in unbind. Utils fails if a required view is missing or has the wrong
 * type. Clicks go through DebouncingOnClickListener to editClick and back. unbind may run once: it
 * nulls the activity's view fields and removes both listeners, and a second call throws
 * IllegalStateException.
 */
package com.elnetra.study.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class MyKnowledgeActivity_ViewBinding implements Unbinder {
  private MyKnowledgeActivity target;

  /**
   * Kept so unbind can detach the edit button's listener.
   */
  private View viewEdit;

  private View viewBack;

  @UiThread
  public MyKnowledgeActivity_ViewBinding(final MyKnowledgeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'editClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyKnowledgeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.mRecyclerView = null;

    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
