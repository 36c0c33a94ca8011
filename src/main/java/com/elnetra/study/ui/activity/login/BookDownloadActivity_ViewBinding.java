/*
 * Connects BookDownloadActivity to its layout by finding the progress text, done button, count
 * text and cancel text in the given root view and assigning them to the activity's fields, failing
 * if any is missing; unbind clears them.
 */
package com.elnetra.study.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class BookDownloadActivity_ViewBinding implements Unbinder {
  private BookDownloadActivity target;

  @UiThread
  public BookDownloadActivity_ViewBinding(BookDownloadActivity target, View source) {
    this.target = target;

    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.tvProgress = null;
    target.btnDone = null;
    target.tvCount = null;
    target.tvCancle = null;
  }
}
