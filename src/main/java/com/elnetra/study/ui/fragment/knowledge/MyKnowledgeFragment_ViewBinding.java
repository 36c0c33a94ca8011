/*
 * Wires a MyKnowledgeFragment to its layout. The constructor looks up the list, the all label and
 * the edit label in the given root view, and routes clicks on the edit label to editClick. unbind
 * clears those references and removes the listener, and it works only once after the constructor
 * has run.
 */
package com.elnetra.study.ui.fragment.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class MyKnowledgeFragment_ViewBinding implements Unbinder {
  private MyKnowledgeFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view the constructor attached it to.
   */
  private View editView;

  @UiThread
  public MyKnowledgeFragment_ViewBinding(final MyKnowledgeFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'editClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops a repeat click that
    // arrives before the first one has been handled, and then calls editClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyKnowledgeFragment target = this.target;
    // target is cleared on the first call, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvAll = null;
    target.tvEdit = null;

    editView.setOnClickListener(null);
    editView = null;
  }
}
