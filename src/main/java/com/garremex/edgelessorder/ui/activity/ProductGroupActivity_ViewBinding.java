/*
 * Binds the views of a ProductGroupActivity layout into the activity's fields, and clears them
 * again on unbind. The one-argument constructor searches under the activity window's decor view,
 * and the two-argument constructor searches any root it is given. unbind drops the target
 * reference before nulling the fields, so a second call fails instead of touching the activity
 * again.
 */
package com.garremex.edgelessorder.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class ProductGroupActivity_ViewBinding implements Unbinder {
  private ProductGroupActivity target;

  @UiThread
  public ProductGroupActivity_ViewBinding(ProductGroupActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductGroupActivity_ViewBinding(ProductGroupActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error.
    target.tv_numRange = Utils.findRequiredViewAsType(source, R.id.tv_numrange, "field 'tv_numRange'", TextView.class);
    target.product_list = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'product_list'", RecyclerView.class);
    // The field min_mun is filled from R.id.min_num.
    target.min_mun = Utils.findRequiredViewAsType(source, R.id.min_num, "field 'min_mun'", EditText.class);
    target.max_num = Utils.findRequiredViewAsType(source, R.id.max_num, "field 'max_num'", EditText.class);
    target.min_max = Utils.findRequiredViewAsType(source, R.id.min_max, "field 'min_max'", TextView.class);
    target.select_required = Utils.findRequiredViewAsType(source, R.id.select_required, "field 'select_required'", RadioButton.class);
    target.select_optional = Utils.findRequiredViewAsType(source, R.id.select_optional, "field 'select_optional'", RadioButton.class);
    target.radiogroup_layout = Utils.findRequiredViewAsType(source, R.id.radiogroup_layout, "field 'radiogroup_layout'", RadioGroup.class);
    target.edgroup_name = Utils.findRequiredViewAsType(source, R.id.edgroup_name, "field 'edgroup_name'", EditText.class);
    // btn_ok is fetched as a plain View, with no type check.
    target.btn_ok = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.error_groupname = Utils.findRequiredViewAsType(source, R.id.error_groupname, "field 'error_groupname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGroupActivity target = this.target;
    // The target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_numRange = null;
    target.product_list = null;
    target.min_mun = null;
    target.max_num = null;
    target.min_max = null;
    target.select_required = null;
    target.select_optional = null;
    target.radiogroup_layout = null;
    target.edgroup_name = null;
    target.btn_ok = null;
    target.error_groupname = null;
  }
}
