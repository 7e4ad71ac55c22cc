/*
 * Finds OneStringCofimDialog's confirm, cancel and title views by id, assigns them to its fields,
 * and nulls them on unbind. The one-argument form searches the window's decor view, so the content
 * view must already be set. findRequiredViewAsType throws on a missing id or a view of another
 * type.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class OneStringCofimDialog_ViewBinding implements Unbinder {
  private OneStringCofimDialog target;

  public OneStringCofimDialog_ViewBinding(OneStringCofimDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneStringCofimDialog_ViewBinding(OneStringCofimDialog target, View source) {
    this.target = target;

    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.btn_cancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btn_cancle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  /**
   * Works only once: target is cleared, so a second unbind throws IllegalStateException.
   */
  @Override
  public void unbind() {
    OneStringCofimDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.btn_cancle = null;
    target.tvTitle = null;
  }
}
