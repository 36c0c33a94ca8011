/*
 * Butter Knife view binding for NoteFragment: the constructor finds the recycler view and two text
 * views in the inflated source view and stores them in the fragment's fields. It also sends clicks
 * on the edit view to editClick through a debouncing listener. unbind undoes this by nulling the
 * fields and detaching the listener. It can run only once, because the first call clears target.
 */
package com.elnetra.study.ui.fragment.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  /**
   * Kept so unbind can remove the click listener even though the fragment's tvEdit field is
   * nulled.
   */
  private View editView;

  @UiThread
  public NoteFragment_ViewBinding(final NoteFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'editClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps calls editClick
    // once.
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
    NoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above throws on any later unbind.
    this.target = null;

    target.mRecyclerView = null;
    target.tvAll = null;
    target.tvEdit = null;

    editView.setOnClickListener(null);
    editView = null;
  }
}
