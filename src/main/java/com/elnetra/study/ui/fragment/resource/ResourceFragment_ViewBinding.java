/*
 * Connects ResourceFragment's five annotated view fields to views in the inflated layout, and
 * sends clicks on the category button to morCategory. The constructor looks each view up by id.
 * unbind, allowed only once, clears the target first, then nulls every field and detaches the
 * click listener. The scan button and the search bar get their listeners in the fragment itself,
 * so only the category button is wired here.
 */
package com.elnetra.study.ui.fragment.resource;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.CustomSlidingTabLayout;

public class ResourceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target while bound; unbind clears it, so a second unbind call is rejected.
   */
  private ResourceFragment target;

  /**
   * Kept so that unbind can remove the listener it installed.
   */
  private View morCategoryView;

  @UiThread
  public ResourceFragment_ViewBinding(final ResourceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name goes into the message.
    target.stlResource = Utils.findRequiredViewAsType(source, R.id.stl_resource, "field 'stlResource'", CustomSlidingTabLayout.class);
    target.vpResource = Utils.findRequiredViewAsType(source, R.id.vp_resource, "field 'vpResource'", ViewPager.class);
    target.ibScan = Utils.findRequiredViewAsType(source, R.id.ib_scan, "field 'ibScan'", ImageButton.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tvSearchText = Utils.findRequiredViewAsType(source, R.id.tv_search_text, "field 'tvSearchText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mor_category, "method 'morCategory'");
    morCategoryView = view;
    // The debouncing listener ignores clicks that follow one another too quickly.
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
    ResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these frees the fragment's references to the torn-down view tree.
    target.stlResource = null;
    target.vpResource = null;
    target.ibScan = null;
    target.rlSearch = null;
    target.tvSearchText = null;

    // Removing the listener stops the button from calling into a fragment that is no longer bound.
    morCategoryView.setOnClickListener(null);
    morCategoryView = null;
  }
}
