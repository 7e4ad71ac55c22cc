/*
 * Fills and clears the four view fields of OrderCancleDialog by id. The views are looked up under
 * the dialog window's decor view unless another root view is passed. Each lookup is required and
 * typed, so a layout missing an id, or holding a different view class, fails at bind time.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class OrderCancleDialog_ViewBinding implements Unbinder {
  private OrderCancleDialog target;

  public OrderCancleDialog_ViewBinding(OrderCancleDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderCancleDialog_ViewBinding(OrderCancleDialog target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.dialog_cancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialog_cancel'", TextView.class);
    target.dialog_ok = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'dialog_ok'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCancleDialog target = this.target;
    // A second unbind throws instead of clearing again; the target is nulled first so this state
    // holds from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.dialog_cancel = null;
    target.dialog_ok = null;
    target.tvTitle = null;
  }
}
