/*
 * Connects LoginActivity to its layout. The constructor assigns the six input fields from the
 * given root view, failing if any is missing. It also attaches debounced click listeners: both
 * date fields call selectTime with the clicked view, the back icon calls close and the login
 * button calls onLoginClick. Each clickable view is kept in its own field so unbind can remove its
 * listener after nulling the activity's fields.
 */
package com.elnetra.study.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These four view fields exist only so unbind can detach the listeners set on them.
   */
  private View intimeView;

  private View endimeView;

  private View closeView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtStuNo = Utils.findRequiredViewAsType(source, R.id.edt_stu_no, "field 'edtStuNo'", EditText.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtMajor = Utils.findRequiredViewAsType(source, R.id.edt_major, "field 'edtMajor'", EditText.class);
    // Looked up once as a plain View so the same instance serves both as the typed field, after
    // the cast, and as the click source.
    view = Utils.findRequiredView(source, R.id.edt_intime, "field 'edtIntime' and method 'selectTime'");
    target.edtIntime = Utils.castView(view, R.id.edt_intime, "field 'edtIntime'", EditText.class);
    intimeView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so selectTime can tell the start date from the end
        // date by its id.
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_endime, "field 'edtEndime' and method 'selectTime'");
    target.edtEndime = Utils.castView(view, R.id.edt_endime, "field 'edtEndime'", EditText.class);
    endimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    loginView = view;
    // The same debouncing keeps a double tap from starting two permission requests and logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.edtPhone = null;
    target.edtStuNo = null;
    target.edtName = null;
    target.edtMajor = null;
    target.edtIntime = null;
    target.edtEndime = null;

    // Removing the listeners keeps these views from calling into the released activity.
    intimeView.setOnClickListener(null);
    intimeView = null;
    endimeView.setOnClickListener(null);
    endimeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
