/*
 * Binds CourseDetailActivity's annotated fields and click handlers to views found in the given
 * source view, and undoes that in unbind. The constructor assigns mWebview, tvJoin and rlTop and
 * wires tv_join, ib_knowledge and ib_back to joinCourse, toKnowledge and back through debouncing
 * listeners. Those three views are kept so unbind can detach their listeners.
 */
package com.elnetra.study.ui.activity.learn.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.widget.x5.X5WebView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  private View joinView;

  private View knowledgeView;

  private View backView;

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'mWebview'", X5WebView.class);
    // One lookup serves as both the tvJoin field and the joinCourse click target.
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'joinCourse'");
    target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
    joinView = view;
    // Debouncing listener drops repeat taps that come too quickly, so a fast double tap reaches
    // joinCourse once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinCourse(v);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_knowledge, "method 'toKnowledge'");
    knowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toKnowledge(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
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
    CourseDetailActivity target = this.target;
    // target doubles as the bound flag; clearing it before anything else makes a second unbind
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.tvJoin = null;
    target.rlTop = null;

    // Listeners are removed so the views no longer call into the released activity.
    joinView.setOnClickListener(null);
    joinView = null;
    knowledgeView.setOnClickListener(null);
    knowledgeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
