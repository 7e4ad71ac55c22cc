/*
 * Fills the fragment's two annotated view fields from the inflated layout by id and clears them
 * again on unbind. Each lookup names its field, so a missing or wrongly typed view is reported
 * with that field name.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderStateFrag_ViewBinding implements Unbinder {
  private OrderStateFrag target;

  public OrderStateFrag_ViewBinding(OrderStateFrag target, View source) {
    this.target = target;

    target.smart_layout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smart_layout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderStateFrag target = this.target;
    // Clearing the target makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_layout = null;
    target.recycler = null;
  }
}
