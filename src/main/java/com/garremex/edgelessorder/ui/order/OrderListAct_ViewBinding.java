/*
 * Binds OrderListAct's four annotated view fields to views found by id under a root view, and
 * clears them again in unbind.
 */
package com.garremex.edgelessorder.ui.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListAct_ViewBinding implements Unbinder {
  private OrderListAct target;

  public OrderListAct_ViewBinding(OrderListAct target) {
    // The window's decor view is used as the search root, so the views must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public OrderListAct_ViewBinding(OrderListAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted field
    // name appears in that error.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ViewGroup.class);
    target.smart_layout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smart_layout'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    OrderListAct target = this.target;
    // unbind nulls target on its first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
    target.smart_layout = null;
    target.recycler = null;
    target.titleBar = null;
  }
}
