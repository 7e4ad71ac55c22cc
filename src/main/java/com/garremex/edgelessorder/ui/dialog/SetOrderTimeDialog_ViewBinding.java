/*
 * Binds the three views a SetOrderTimeDialog needs (the time list and the cancel and OK texts)
 * from its layout into the dialog's fields, and sets them back to null on unbind. The one-argument
 * constructor uses the dialog window's decor view as the root to search. Each lookup throws if the
 * id is missing or the view has another type.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class SetOrderTimeDialog_ViewBinding implements Unbinder {
  private SetOrderTimeDialog target;

  @UiThread
  public SetOrderTimeDialog_ViewBinding(SetOrderTimeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOrderTimeDialog_ViewBinding(SetOrderTimeDialog target, View source) {
    this.target = target;

    target.time_recycler = Utils.findRequiredViewAsType(source, R.id.time_recycler, "field 'time_recycler'", RecyclerView.class);
    target.dialog_cancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialog_cancel'", TextView.class);
    target.dialog_ok = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'dialog_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    SetOrderTimeDialog target = this.target;
    // After the first unbind, target is null, so a second call throws here; each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_recycler = null;
    target.dialog_cancel = null;
    target.dialog_ok = null;
  }
}
