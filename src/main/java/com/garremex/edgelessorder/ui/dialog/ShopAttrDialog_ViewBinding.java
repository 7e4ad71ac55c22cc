/*
 * Looks up the recycler view and OK button of a ShopAttrDialog and assigns them to the dialog's
 * fields, throwing if either id is missing or has another type. unbind sets both fields to null
 * and may run only once. The one-argument constructor searches from the window's decor view.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.view.MaxHeightRecyclerView;

public class ShopAttrDialog_ViewBinding implements Unbinder {
  private ShopAttrDialog target;

  @UiThread
  public ShopAttrDialog_ViewBinding(ShopAttrDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAttrDialog_ViewBinding(ShopAttrDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MaxHeightRecyclerView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopAttrDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.btn_ok = null;
  }
}
