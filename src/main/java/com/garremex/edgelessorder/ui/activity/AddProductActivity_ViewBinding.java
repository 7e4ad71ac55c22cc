/*
 * Connects the fields of an AddProductActivity to the views of its layout and clears them again.
 * Either constructor looks up every view by resource id under a root view and stores it, cast to
 * the field's type, on the target activity. unbind() must run at most once, after which the
 * activity holds no references to those views. Each field set in the constructor is nulled in
 * unbind(), so adding a view means editing both places.
 */
package com.garremex.edgelessorder.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind() has run, which is how a second unbind()
   * is detected.
   */
  private AddProductActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Finds each view under source; a missing id or a view of the wrong type makes the required
   * lookup throw, so the layout must contain all of these ids.
   */
  public AddProductActivity_ViewBinding(AddProductActivity target, View source) {
    this.target = target;

    // The string argument names the field in the exception message when a lookup fails.
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_shopnum = Utils.findRequiredViewAsType(source, R.id.et_shopnum, "field 'et_shopnum'", EditText.class);
    target.shopnun_empty = Utils.findRequiredViewAsType(source, R.id.shopnun_empty, "field 'shopnun_empty'", TextView.class);
    target.shopnum_empty_image = Utils.findRequiredViewAsType(source, R.id.shopnum_empty_image, "field 'shopnum_empty_image'", ImageView.class);
    target.et_shopname = Utils.findRequiredViewAsType(source, R.id.et_shopname, "field 'et_shopname'", EditText.class);
    target.tv_shopname_empty = Utils.findRequiredViewAsType(source, R.id.tv_shopname_empty, "field 'tv_shopname_empty'", TextView.class);
    target.tv_shopname_emptyimage = Utils.findRequiredViewAsType(source, R.id.tv_shopname_emptyimage, "field 'tv_shopname_emptyimage'", ImageView.class);
    target.shopprice_empty = Utils.findRequiredViewAsType(source, R.id.shopprice_empty, "field 'shopprice_empty'", TextView.class);
    target.shopprice_emptyimage = Utils.findRequiredViewAsType(source, R.id.shopprice_emptyimage, "field 'shopprice_emptyimage'", ImageView.class);
    target.chose_image = Utils.findRequiredViewAsType(source, R.id.chose_image, "field 'chose_image'", ImageView.class);
    target.et_shopde = Utils.findRequiredViewAsType(source, R.id.et_shopde, "field 'et_shopde'", EditText.class);
    target.group_recyclerview = Utils.findRequiredViewAsType(source, R.id.group_recyclerview, "field 'group_recyclerview'", RecyclerView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", LinearLayout.class);
    target.tv_shopcatory = Utils.findRequiredViewAsType(source, R.id.tv_shopcatory, "field 'tv_shopcatory'", TextView.class);
    target.shopcategory_arrowright = Utils.findRequiredViewAsType(source, R.id.shopcategory_arrowright, "field 'shopcategory_arrowright'", ImageView.class);
    target.tv_catogry_empty = Utils.findRequiredViewAsType(source, R.id.tv_catogry_empty, "field 'tv_catogry_empty'", TextView.class);
    target.img_catogry_empty = Utils.findRequiredViewAsType(source, R.id.img_catogry_empty, "field 'img_catogry_empty'", ImageView.class);
    // btn_ok, view_line_num and view_line_time are fetched as plain View with no cast, so any view
    // type with those ids is accepted.
    target.btn_ok = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.tv_image_sign = Utils.findRequiredViewAsType(source, R.id.tv_image_sign, "field 'tv_image_sign'", TextView.class);
    target.check_save = Utils.findRequiredViewAsType(source, R.id.check_save, "field 'check_save'", Switch.class);
    target.et_attr_name = Utils.findRequiredViewAsType(source, R.id.et_attr_name, "field 'et_attr_name'", EditText.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_timepicker = Utils.findRequiredViewAsType(source, R.id.tv_timepicker, "field 'tv_timepicker'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tvStock, "field 'tvStock'", TextView.class);
    target.view_line_num = Utils.findRequiredView(source, R.id.view_line_num, "field 'view_line_num'");
    target.tv_launch_time = Utils.findRequiredViewAsType(source, R.id.tv_launch_time, "field 'tv_launch_time'", TextView.class);
    target.view_line_time = Utils.findRequiredView(source, R.id.view_line_time, "field 'view_line_time'");
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // tvMoneyType is bound to the id tv_price, not an id of its own name, so changing the tv_price
    // view in the layout affects this field.
    target.tvMoneyType= Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvMoneyType'", TextView.class);

  }

  /**
   * Releases the activity's view references; call it once when the activity no longer needs its
   * views.
   */
  @Override
  public void unbind() {
    AddProductActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its link to the activity before clearing fields, so it holds no reference
    // to the activity afterwards.
    this.target = null;

    // After this point any use of these fields in the activity gets null, so code running after
    // unbind() must not touch them.
    target.et_price = null;
    target.et_shopnum = null;
    target.shopnun_empty = null;
    target.shopnum_empty_image = null;
    target.et_shopname = null;
    target.tv_shopname_empty = null;
    target.tv_shopname_emptyimage = null;
    target.shopprice_empty = null;
    target.shopprice_emptyimage = null;
    target.chose_image = null;
    target.et_shopde = null;
    target.group_recyclerview = null;
    target.root_layout = null;
    target.tv_shopcatory = null;
    target.shopcategory_arrowright = null;
    target.tv_catogry_empty = null;
    target.img_catogry_empty = null;
    target.btn_ok = null;
    target.tv_image_sign = null;
    target.check_save = null;
    target.et_attr_name = null;
    target.tv_save = null;
    target.tv_timepicker = null;
    target.tvStock = null;
    target.view_line_num = null;
    target.tv_launch_time = null;
    target.view_line_time = null;
    target.tv_num = null;
    target.tvMoneyType=null;
  }
}
