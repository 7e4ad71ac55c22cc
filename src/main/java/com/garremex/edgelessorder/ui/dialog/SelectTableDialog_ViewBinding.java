/*
 * Assigns and clears SelectTableDialog's recyclerView field. The one-argument constructor searches
 * the dialog window's decor view. Lookup fails when R.id.recycler_view is missing or has another
 * type. unbind nulls the field, and a second call throws IllegalStateException.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.view.MaxHeightRecyclerView;

public class SelectTableDialog_ViewBinding implements Unbinder {
  private SelectTableDialog target;

  public SelectTableDialog_ViewBinding(SelectTableDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTableDialog_ViewBinding(SelectTableDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", MaxHeightRecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTableDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
