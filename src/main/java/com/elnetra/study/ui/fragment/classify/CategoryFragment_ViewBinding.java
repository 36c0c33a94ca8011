/*
 * Butter Knife binding for CategoryFragment: the constructor assigns the tab strip, pager, scan
 * button and search row from the fragment's root view and routes clicks on tvMoreCategory to
 * morCategory, passing the clicked view. Each lookup throws at bind time if the id is missing or
 * the view has the wrong type. unbind nulls the four fields and removes the click listener, and
 * throws if called a second time.
 */
package com.elnetra.study.ui.fragment.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.CustomSlidingTabLayout;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * Held only so unbind can detach the listener it set on tvMoreCategory.
   */
  private View moreCategoryView;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.stlCate = Utils.findRequiredViewAsType(source, R.id.stlCate, "field 'stlCate'", CustomSlidingTabLayout.class);
    target.vpCate = Utils.findRequiredViewAsType(source, R.id.vpCate, "field 'vpCate'", ViewPager.class);
    target.ibScan = Utils.findRequiredViewAsType(source, R.id.ibScan, "field 'ibScan'", ImageButton.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvMoreCategory, "method 'morCategory'");
    moreCategoryView = view;
    // The debouncing listener drops a click that closely follows another, so a quick double tap
    // opens the category list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.morCategory(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the check above instead of
    // touching the fragment again.
    this.target = null;

    target.stlCate = null;
    target.vpCate = null;
    target.ibScan = null;
    target.rlSearch = null;

    moreCategoryView.setOnClickListener(null);
    moreCategoryView = null;
  }
}
