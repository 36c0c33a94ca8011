package com.elnetra.study.ui.activity.book;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.elnetra.study.R;
import com.elnetra.study.ui.activity.web.BaseWebActivity_ViewBinding;
import com.elnetra.study.widget.x5.X5WebView;

/**
 * Adds the mWebview binding on top of the bindings of BaseWebActivity.
 */
public class SelfTestActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  private SelfTestActivity target;

  @UiThread
  public SelfTestActivity_ViewBinding(SelfTestActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'mWebview'", X5WebView.class);
  }

  @Override
  public void unbind() {
    SelfTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The subclass field is cleared before super.unbind() clears the base bindings.
    target.mWebview = null;

    super.unbind();
  }
}
