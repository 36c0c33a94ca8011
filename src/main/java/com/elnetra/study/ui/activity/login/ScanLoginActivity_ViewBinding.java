/*
 * Wires ScanLoginActivity's view fields and click handlers to the views under a root, and undoes
 * both on unbind. Each clickable view is looked up once, cast where the activity has a typed
 * field, and kept in a private field so unbind can remove its listener. The close view has no
 * field on the activity and is kept only here. Listeners extend DebouncingOnClickListener, which
 * suppresses a second click in quick succession. Both login-type buttons call the same loginType
 * method with the clicked view.
 */
package com.elnetra.study.ui.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  private ScanLoginActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View btnLoginClickView;

  private View llFindView;

  private View llRegisterView;

  private View btnLoginType1View;

  private View btnLoginType2View;

  private View closeView;

  @UiThread
  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtNick = Utils.findRequiredViewAsType(source, R.id.edt_nick, "field 'edtNick'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    // The description names both the field and the handler, and appears only in the exception
    // thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    // castView checks that the found view is a Button and throws with the description if it is
    // not.
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_find, "field 'llFind' and method 'findAccount'");
    target.llFind = Utils.castView(view, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    llFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_register, "field 'llRegister' and method 'register'");
    target.llRegister = Utils.castView(view, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    llRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_type1, "field 'btnLoginType1' and method 'loginType'");
    target.btnLoginType1 = Utils.castView(view, R.id.btn_login_type1, "field 'btnLoginType1'", Button.class);
    btnLoginType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along so loginType can tell the two buttons apart by id.
        target.loginType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_type2, "field 'btnLoginType2' and method 'loginType'");
    target.btnLoginType2 = Utils.castView(view, R.id.btn_login_type2, "field 'btnLoginType2'", Button.class);
    btnLoginType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginType(p0);
      }
    });
    // Looked up without a cast, because the activity needs only the click handler.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanLoginActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNick = null;
    target.edtPwd = null;
    target.btnLogin = null;
    target.llFind = null;
    target.llRegister = null;
    target.btnLoginType1 = null;
    target.btnLoginType2 = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    llFindView.setOnClickListener(null);
    llFindView = null;
    llRegisterView.setOnClickListener(null);
    llRegisterView = null;
    btnLoginType1View.setOnClickListener(null);
    btnLoginType1View = null;
    btnLoginType2View.setOnClickListener(null);
    btnLoginType2View = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
