/*
 * Binds KnowledgeHomeActivity's web view, paging bar and buttons from the given root view. It
 * hooks five clickable views: previous, next and search all go to the activity's onClick, which
 * tells them apart by view id, while refresh and back have their own handlers. Each clickable view
 * is kept in its own field so unbind can remove exactly those listeners. unbind also nulls the
 * activity's five view fields and may run only once.
 */
package com.elnetra.study.ui.activity.book;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.x5.X5WebView;

public class KnowledgeHomeActivity_ViewBinding implements Unbinder {
  private KnowledgeHomeActivity target;

  private View viewPre;

  private View viewNext;

  private View viewRefresh;

  private View viewSearch;

  private View viewBack;

  @UiThread
  public KnowledgeHomeActivity_ViewBinding(final KnowledgeHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", X5WebView.class);
    target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
    // The previous button is both a field and a click source, so one lookup serves both:
    // findRequiredView fetches it and castView checks it is a TextView before storing.
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onClick'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    viewPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_refresh, "field 'ibRefresh' and method 'refresh'");
    target.ibRefresh = Utils.castView(view, R.id.ibtn_refresh, "field 'ibRefresh'", ImageButton.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refresh(v);
      }
    });
    // The search icon has no field in the activity; it is kept only here so its listener can be
    // cleared later.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeHomeActivity target = this.target;
    // A second unbind finds target already null and throws rather than nulling views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.llBtns = null;
    target.tvPre = null;
    target.tvNext = null;
    target.ibRefresh = null;

    // Listeners are cleared on the views held in this class, since the search and back views are
    // not reachable through the activity.
    viewPre.setOnClickListener(null);
    viewPre = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
