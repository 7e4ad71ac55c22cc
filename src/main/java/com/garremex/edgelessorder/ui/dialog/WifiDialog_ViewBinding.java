/*
 * Finds the two input fields and the two buttons of a WifiDialog by id and assigns them to its
 * fields. Each lookup throws if a view is missing or has another type. unbind sets all four fields
 * to null and clears the target, so a second call throws.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.garremex.edgelessorder.R;

public class WifiDialog_ViewBinding implements Unbinder {
  private WifiDialog target;

  @UiThread
  public WifiDialog_ViewBinding(WifiDialog target) {
    // The decor view is the root of the dialog's window, so views anywhere in its content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiDialog_ViewBinding(WifiDialog target, View source) {
    this.target = target;

    target.wifi_name = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifi_name'", RadiusEditText.class);
    target.wifi_port = Utils.findRequiredViewAsType(source, R.id.wifi_port, "field 'wifi_port'", RadiusEditText.class);
    target.ra_cancel = Utils.findRequiredViewAsType(source, R.id.ra_cancel, "field 'ra_cancel'", RadiusTextView.class);
    target.ra_save = Utils.findRequiredViewAsType(source, R.id.ra_save, "field 'ra_save'", RadiusTextView.class);
  }

  @Override
  public void unbind() {
    WifiDialog target = this.target;
    // Reached on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifi_name = null;
    target.wifi_port = null;
    target.ra_cancel = null;
    target.ra_save = null;
  }
}
