/*
 * Binds WifiPrintActivity's wifi_recycler and titleBar fields to their views, found either under
 * the window's decor view or under a given root view. Both views are required and must have the
 * stated types. unbind nulls both fields, and a second call throws IllegalStateException.
 */
package com.garremex.edgelessorder.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.R;

public class WifiPrintActivity_ViewBinding implements Unbinder {
  private WifiPrintActivity target;

  public WifiPrintActivity_ViewBinding(WifiPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiPrintActivity_ViewBinding(WifiPrintActivity target, View source) {
    this.target = target;

    target.wifi_recycler = Utils.findRequiredViewAsType(source, R.id.wifi_recycler, "field 'wifi_recycler'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    WifiPrintActivity target = this.target;
    // The target is cleared on the first unbind, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifi_recycler = null;
    target.titleBar = null;
  }
}
