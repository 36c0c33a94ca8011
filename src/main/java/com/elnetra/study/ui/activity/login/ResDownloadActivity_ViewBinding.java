/*
 * Connects ResDownloadActivity's three view fields to the views under a given root and clears them
 * again on unbind. The constructor fails if any id is missing or has the wrong type. unbind may
 * run only once, because it nulls the target reference and a second call throws.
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

public class ResDownloadActivity_ViewBinding implements Unbinder {
  private ResDownloadActivity target;

  @UiThread
  public ResDownloadActivity_ViewBinding(ResDownloadActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the view is absent or of
    // the wrong type.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.btnDone = null;
    target.tvCount = null;
  }
}
