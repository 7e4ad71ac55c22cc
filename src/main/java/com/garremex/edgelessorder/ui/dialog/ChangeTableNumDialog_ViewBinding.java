/*
 * Binds ChangeTableNumDialog's six view fields from a root view and nulls them again on unbind.
 * ButterKnife.bind(this) in the dialog finds this class by name and binds against the window's
 * decor view.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusRadioButton;
import com.garremex.edgelessorder.R;

public class ChangeTableNumDialog_ViewBinding implements Unbinder {
  private ChangeTableNumDialog target;

  @UiThread
  public ChangeTableNumDialog_ViewBinding(ChangeTableNumDialog target) {
    // Lookups search under the dialog window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTableNumDialog_ViewBinding(ChangeTableNumDialog target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.et_tablenum = Utils.findRequiredViewAsType(source, R.id.et_tablenum, "field 'et_tablenum'", EditText.class);
    // Cancel and confirm are bound as plain Views, with no type check.
    target.tv_cancel = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel'");
    target.tv_confirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
    target.tv_table_abc = Utils.findRequiredViewAsType(source, R.id.tv_table_abc, "field 'tv_table_abc'", RadiusRadioButton.class);
    target.tv_table_123 = Utils.findRequiredViewAsType(source, R.id.tv_table_123, "field 'tv_table_123'", RadiusRadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTableNumDialog target = this.target;
    // A second unbind throws here, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_tablenum = null;
    target.tv_cancel = null;
    target.tv_confirm = null;
    target.tv_table_abc = null;
    target.tv_table_123 = null;
    target.radio_group = null;
  }
}
