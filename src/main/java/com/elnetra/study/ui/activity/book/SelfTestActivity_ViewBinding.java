/*
 * Adds no view bindings of its own to BaseWebActivity's.
 */
package com.elnetra.study.ui.activity.book;

import android.support.annotation.UiThread;
import android.view.View;


import com.elnetra.study.R;
import com.elnetra.study.ui.activity.web.BaseWebActivity_ViewBinding;

/**
 * Only the bindings of BaseWebActivity: the page goes into its mWebview (R.id.webview).
 */
public class SelfTestActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  private SelfTestActivity target;

  @UiThread
  public SelfTestActivity_ViewBinding(SelfTestActivity target, View source) {
    // The base binding binds the web view into the target.
    super(target, source);

    this.target = target;
  }

  @Override
  public void unbind() {
    SelfTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here before reaching the base unbind.
    this.target = null;

    super.unbind();
  }
}
