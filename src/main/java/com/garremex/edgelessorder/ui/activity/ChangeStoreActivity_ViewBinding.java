/*
 * Wires eleven view fields of ChangeStoreActivity to views in a given root, looking each one up by
 * resource id, and clears them all again on unbind. The single-argument constructor searches the
 * activity's whole window, so the activity's content view must already be set. The bound views
 * stay reachable through the activity until unbind is called, and unbind may run only once.
 */
package com.garremex.edgelessorder.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class ChangeStoreActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ChangeStoreActivity target;

  @UiThread
  public ChangeStoreActivity_ViewBinding(ChangeStoreActivity target) {
    // The decor view is the window's root, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStoreActivity_ViewBinding(ChangeStoreActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another type, so every id below must exist in the layout.
    target.choose_image_layout = Utils.findRequiredViewAsType(source, R.id.choose_image_layout, "field 'choose_image_layout'", ConstraintLayout.class);
    target.store_image = Utils.findRequiredViewAsType(source, R.id.store_image, "field 'store_image'", ImageView.class);
    target.store_name = Utils.findRequiredViewAsType(source, R.id.store_name, "field 'store_name'", TextView.class);
    target.storename_layout = Utils.findRequiredViewAsType(source, R.id.storename_layout, "field 'storename_layout'", ConstraintLayout.class);
    target.tvshop_detils = Utils.findRequiredViewAsType(source, R.id.tvshop_detils, "field 'tvshop_detils'", TextView.class);
    target.storecontect_layout = Utils.findRequiredViewAsType(source, R.id.storecontect_layout, "field 'storecontect_layout'", ConstraintLayout.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.tvAddrDetail = Utils.findRequiredViewAsType(source, R.id.tvAddrDetail, "field 'tvAddrDetail'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // The field name and the resource id are spelled differently here, so renaming either one
    // alone breaks the lookup.
    target.tvMoenyType = Utils.findRequiredViewAsType(source, R.id.tvMoneyType, "field 'tvMoenyType'", TextView.class);
    // This field is bound to the nstore_image id, not an id matching its own name.
    target.imgMulti = Utils.findRequiredViewAsType(source, R.id.nstore_image, "field 'imgMulti'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStoreActivity target = this.target;
    // The target is read into a local and then nulled, so a second unbind finds null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the views be collected even while the activity object
    // lives on.
    target.choose_image_layout = null;
    target.store_image = null;
    target.store_name = null;
    target.storename_layout = null;
    target.tvshop_detils = null;
    target.storecontect_layout = null;
    target.tvAddr = null;
    target.tvAddrDetail = null;
    target.tvPhone = null;
    target.tvMoenyType = null;
    target.imgMulti = null;
  }
}
