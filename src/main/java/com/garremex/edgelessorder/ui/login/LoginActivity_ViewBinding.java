/*
 * Wires LoginActivity's view fields and click handling to the layout. The constructor looks each
 * view up by id under a root view, casts it to the field's type and stores it, and for six views
 * attaches a DebouncingOnClickListener that forwards the tap to onViewClicked. Lookups use the
 * required-view helpers, so a missing id or a wrong widget type fails at bind time with an error
 * naming the field. unbind undoes every step by nulling fields and listeners, and it may run only
 * once per binding.
 */
package com.garremex.edgelessorder.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it so that a second unbind throws.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept separately so unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View viewCbShowPwd;

  private View viewBtnLogin;

  private View viewTvRegister;

  private View viewTvForget;

  private View viewRegistrationProtocolTextview;

  private View viewCheckAgree;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the activity window's decor view, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.ll = Utils.findRequiredView(source, R.id.v_line, "field 'll'");
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_showPwd, "field 'cbShowPwd' and method 'onViewClicked'");
    target.cbShowPwd = Utils.castView(view, R.id.cb_showPwd, "field 'cbShowPwd'", CheckBox.class);
    viewCbShowPwd = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // processed the current one; this adds to the 500 ms disable done in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
    // tv_forget is cast to CheckBox to match the field type, so the layout must declare it as a
    // CheckBox or a subclass of it.
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", CheckBox.class);
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_root gets no click binding; it serves as the scroll root in controlKeyboardLayout.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.registration_protocol_textview, "field 'registration_protocol_textview' and method 'onViewClicked'");
    target.registration_protocol_textview = Utils.castView(view, R.id.registration_protocol_textview, "field 'registration_protocol_textview'", TextView.class);
    viewRegistrationProtocolTextview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_agree, "field 'agreementCheck' and method 'onViewClicked'");
    target.agreementCheck = Utils.castView(view, R.id.check_agree, "field 'agreementCheck'", CheckBox.class);
    viewCheckAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.debugTx = Utils.findRequiredViewAsType(source, R.id.tv_debug, "field 'debugTx'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.ll = null;
    target.etPwd = null;
    target.cbShowPwd = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvForget = null;
    target.ll_root = null;
    target.registration_protocol_textview = null;
    target.agreementCheck = null;
    target.debugTx = null;

    // Removing the listeners stops the views from holding the activity through the forwarding
    // listeners.
    viewCbShowPwd.setOnClickListener(null);
    viewCbShowPwd = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewRegistrationProtocolTextview.setOnClickListener(null);
    viewRegistrationProtocolTextview = null;
    viewCheckAgree.setOnClickListener(null);
    viewCheckAgree = null;
  }
}
