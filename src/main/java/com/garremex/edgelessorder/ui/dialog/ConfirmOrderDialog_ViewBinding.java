/*
 * Binds the eight view fields of ConfirmOrderDialog by id, searching under the window's decor view
 * unless another root is passed, and sets them back to null on unbind.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class ConfirmOrderDialog_ViewBinding implements Unbinder {
  private ConfirmOrderDialog target;

  @UiThread
  public ConfirmOrderDialog_ViewBinding(ConfirmOrderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderDialog_ViewBinding(ConfirmOrderDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view is of another type, so the layout must contain all eight views.
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.et_pay_money = Utils.findRequiredViewAsType(source, R.id.et_pay_money, "field 'et_pay_money'", EditText.class);
    target.tv_actual_money = Utils.findRequiredViewAsType(source, R.id.tv_actual_money, "field 'tv_actual_money'", TextView.class);
    target.dialog_cancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialog_cancel'", TextView.class);
    target.dialog_ok = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'dialog_ok'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tvTag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tvTag2, "field 'tvTag2'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tvTag3, "field 'tvTag3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a second unbind hits the check above and throws.
    this.target = null;

    // After this, the null checks in ConfirmOrderDialog.setMoney skip label updates instead of
    // touching released views.
    target.tv_total_money = null;
    target.et_pay_money = null;
    target.tv_actual_money = null;
    target.dialog_cancel = null;
    target.dialog_ok = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
  }
}
