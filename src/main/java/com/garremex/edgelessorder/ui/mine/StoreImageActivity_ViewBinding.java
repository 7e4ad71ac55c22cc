/*
 * Binds StoreImageActivity's re_storeimage field to the view with that id, found either under the
 * window's decor view or under a given root view. unbind nulls the field; a second unbind throws
 * IllegalStateException because the target is cleared on the first.
 */
package com.garremex.edgelessorder.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class StoreImageActivity_ViewBinding implements Unbinder {
  private StoreImageActivity target;

  public StoreImageActivity_ViewBinding(StoreImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreImageActivity_ViewBinding(StoreImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this id or the view is not a RecyclerView.
    target.re_storeimage = Utils.findRequiredViewAsType(source, R.id.re_storeimage, "field 're_storeimage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_storeimage = null;
  }
}
