/*
 * Finds MyDbPrinterDialog's bound views by id, assigns them to the dialog's fields, and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view, so
 * the dialog's content view must already be set. findRequiredViewAsType throws if an id is missing
 * or the view has a different type.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class MyDbPrinterDialog_ViewBinding implements Unbinder {
  private MyDbPrinterDialog target;

  public MyDbPrinterDialog_ViewBinding(MyDbPrinterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyDbPrinterDialog_ViewBinding(MyDbPrinterDialog target, View source) {
    this.target = target;

    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    target.btn_cancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btn_cancle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.image_cancel = Utils.findRequiredViewAsType(source, R.id.image_cancel, "field 'image_cancel'", ImageView.class);
  }

  /**
   * Works only once: target is nulled on the first call, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    MyDbPrinterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_confirm = null;
    target.btn_cancle = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.image_cancel = null;
  }
}
