/*
 * Binds ScanRegisterActivity's title and two input fields, and sends clicks on the close and done
 * views to close and checkData. Both clickable views are kept here only so unbind can remove their
 * listeners, since the activity has no fields for them. unbind nulls the activity fields and may
 * run only once.
 */
package com.elnetra.study.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class ScanRegisterActivity_ViewBinding implements Unbinder {
  private ScanRegisterActivity target;

  private View closeView;

  private View checkDataView;

  @UiThread
  public ScanRegisterActivity_ViewBinding(final ScanRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtNick = Utils.findRequiredViewAsType(source, R.id.edt_nick, "field 'edtNick'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    // Found without a cast, because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'checkData'");
    checkDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanRegisterActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtNick = null;
    target.edtPwd = null;

    // Removing the listeners drops their captured reference to the activity before the views are
    // released.
    closeView.setOnClickListener(null);
    closeView = null;
    checkDataView.setOnClickListener(null);
    checkDataView = null;
  }
}
