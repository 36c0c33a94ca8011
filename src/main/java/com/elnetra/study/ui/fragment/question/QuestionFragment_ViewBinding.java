/*
 * Connects QuestionFragment's annotated view fields to views found in the inflated layout, and
 * routes clicks on the category button to morCategory. The constructor fills the fields from the
 * source view. unbind undoes this by clearing the target, nulling the fields and removing the
 * click listener, and it may run only once.
 */
package com.elnetra.study.ui.fragment.question;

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

public class QuestionFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target while bound; unbind clears it, so a second unbind call is rejected.
   */
  private QuestionFragment target;

  /**
   * Kept so that unbind can remove the listener it installed.
   */
  private View morCategoryView;

  @UiThread
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name goes into the message.
    target.stlTop = Utils.findRequiredViewAsType(source, R.id.stl_top, "field 'stlTop'", CustomSlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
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
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the fragment can tell that its view has been torn down.
    target.stlTop = null;
    target.vpContent = null;
    target.rlSearch = null;

    morCategoryView.setOnClickListener(null);
    morCategoryView = null;
  }
}
