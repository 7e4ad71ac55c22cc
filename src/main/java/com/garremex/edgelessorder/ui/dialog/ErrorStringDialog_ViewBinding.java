/*
 * Binds ErrorStringDialog's message text and close icon by id, found under the window's decor view
 * unless another root is given, and nulls both on unbind.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class ErrorStringDialog_ViewBinding implements Unbinder {
  private ErrorStringDialog target;

  @UiThread
  public ErrorStringDialog_ViewBinding(ErrorStringDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorStringDialog_ViewBinding(ErrorStringDialog target, View source) {
    this.target = target;

    target.error_string = Utils.findRequiredViewAsType(source, R.id.error_string, "field 'error_string'", TextView.class);
    // imgClose must be an ImageView in the layout, or the lookup throws.
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorStringDialog target = this.target;
    // Throws on a repeated unbind, since the first call clears target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.error_string = null;
    target.imgClose = null;
  }
}
