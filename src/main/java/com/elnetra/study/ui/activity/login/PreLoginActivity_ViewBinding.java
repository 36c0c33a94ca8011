/*
 * Connects PreLoginActivity to its layout by finding the privacy checkbox in the given root view,
 * failing if it is absent, and assigning it to the activity's field.
 */
package com.elnetra.study.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class PreLoginActivity_ViewBinding implements Unbinder {
  private PreLoginActivity target;

  @UiThread
  public PreLoginActivity_ViewBinding(PreLoginActivity target, View source) {
    this.target = target;

    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cbPrivacy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.cbPrivacy = null;
  }
}
