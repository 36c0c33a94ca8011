/*
 * Binds BaseSearchActivity's view fields and click handlers to its layout and unbinds them. The
 * constructor finds each required view by id, casts it and assigns it to the target. It gives the
 * search text, the delete-history button and the back button debouncing click listeners that call
 * searchClick, deleteHis and back. unbind nulls all six fields and removes those three listeners.
 */
package com.elnetra.study.ui.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  /**
   * Kept here so unbind can still remove the search click listener after the target's field has
   * been cleared.
   */
  private View viewSearch;

  private View viewDeleteHis;

  private View viewBack;

  @UiThread
  public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
    this.target = target;

    View view;
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_cour_name, "field 'edtSearch'", EditText.class);
    // The search text is both a field and a click target, so the view is found once, cast for the
    // field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'searchClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchClick(v);
      }
    });
    target.tvKnowledge = Utils.findRequiredViewAsType(source, R.id.tvKnowledge, "field 'tvKnowledge'", TextView.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rvResult, "field 'rvResult'", RecyclerView.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    // Neither the delete button nor the back button is a field on the target, so these views are
    // held only here, for unbind.
    view = Utils.findRequiredView(source, R.id.deleteHis, "method 'deleteHis'");
    viewDeleteHis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteHis(v);
      }
    });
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
    BaseSearchActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.tvSearch = null;
    target.tvKnowledge = null;
    target.rvResult = null;
    target.rvHistory = null;
    target.llHistory = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewDeleteHis.setOnClickListener(null);
    viewDeleteHis = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
