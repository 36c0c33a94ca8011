/*
 * Butter Knife binding for CourseFragment: it fills stlCourse, vpCourse and rlSearch from the
 * source view. It also forwards clicks on the tv_category view, along with the clicked view, to
 * morCategory through a debouncing listener. unbind nulls those three fields and detaches the
 * listener. Because target is cleared first, any further unbind call throws IllegalStateException.
 */
package com.elnetra.study.ui.fragment.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.CustomSlidingTabLayout;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * tv_category has no field on the fragment, so this reference is the only way unbind can reach
   * it to remove the listener.
   */
  private View categoryView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    target.stlCourse = Utils.findRequiredViewAsType(source, R.id.stl_course, "field 'stlCourse'", CustomSlidingTabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_category, "method 'morCategory'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked tv_category view, passed straight to morCategory.
        target.morCategory(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind fails fast.
    this.target = null;

    target.stlCourse = null;
    target.vpCourse = null;
    target.rlSearch = null;

    categoryView.setOnClickListener(null);
    categoryView = null;
  }
}
