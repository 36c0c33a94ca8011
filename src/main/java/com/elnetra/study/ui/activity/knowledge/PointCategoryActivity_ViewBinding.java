/*
 * Connects PointCategoryActivity's tab layout, pager, point label and add button to its fields. It
 * sends add-button clicks to addClick and back clicks to back through debouncing listeners. unbind
 * clears the fields and listeners, and may run only once.
 */
package com.elnetra.study.ui.activity.knowledge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.flyco.tablayout.SlidingTabLayout;

public class PointCategoryActivity_ViewBinding implements Unbinder {
  private PointCategoryActivity target;

  private View addView;

  private View backView;

  @UiThread
  public PointCategoryActivity_ViewBinding(final PointCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.stlCate = Utils.findRequiredViewAsType(source, R.id.stl_cate, "field 'stlCate'", SlidingTabLayout.class);
    target.vpCate = Utils.findRequiredViewAsType(source, R.id.vp_cate, "field 'vpCate'", ViewPager.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    // One lookup serves both the tvAdd field and the addClick listener, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'addClick'");
    // castView checks that the view already found is a TextView and throws if it is not, so the id
    // is not looked up a second time.
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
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
    PointCategoryActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlCate = null;
    target.vpCate = null;
    target.tvPoint = null;
    target.tvAdd = null;

    // Detaching the listeners drops the views' references to the activity.
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
