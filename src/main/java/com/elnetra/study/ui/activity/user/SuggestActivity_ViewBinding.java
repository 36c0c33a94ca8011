/*
 * Connects SuggestActivity's annotated field and click methods to views under the given root, and
 * undoes that in unbind. The constructor looks up each id, keeps each clickable view so unbind can
 * detach its listener, and forwards clicks to the activity. Unbind clears everything, so a second
 * call throws.
 */
package com.elnetra.study.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  private View submitView;

  private View cancelView;

  private View backView;

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name in its message if the id is absent
    // or the view is not an EditText, so the layout must keep this id.
    target.edtSuggest = Utils.findRequiredViewAsType(source, R.id.edt_suggest, "field 'edtSuggest'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitClick'");
    submitView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, which
    // keeps a double tap from posting the suggestion twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_wrap, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSuggest = null;

    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
