/*
 * Wires ChangeStoreMsgActivity's input field, clear icon and title text to views looked up by
 * resource id, and nulls them again on unbind. The one-argument constructor searches the
 * activity's whole window, so its layout must be set first. unbind may be called only once.
 */
package com.garremex.edgelessorder.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class ChangeStoreMsgActivity_ViewBinding implements Unbinder {
  private ChangeStoreMsgActivity target;

  @UiThread
  public ChangeStoreMsgActivity_ViewBinding(ChangeStoreMsgActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeStoreMsgActivity_ViewBinding(ChangeStoreMsgActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or has another view type.
    target.et_shopname = Utils.findRequiredViewAsType(source, R.id.et_shopname, "field 'et_shopname'", EditText.class);
    target.clean_iv = Utils.findRequiredViewAsType(source, R.id.clean_iv, "field 'clean_iv'", ImageView.class);
    target.change_title = Utils.findRequiredViewAsType(source, R.id.change_title, "field 'change_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeStoreMsgActivity target = this.target;
    // Nulling the target right after reading it makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_shopname = null;
    target.clean_iv = null;
    target.change_title = null;
  }
}
