/*
 * Binds the manager screen's six views from an inflated layout into the fragment's fields, with no
 * click handlers, and clears them again in unbind. Each lookup is required, so the constructor
 * throws if the layout lacks one of the ids or holds a view of a different type.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ManagerFrag_ViewBinding implements Unbinder {
  private ManagerFrag target;

  public ManagerFrag_ViewBinding(ManagerFrag target, View source) {
    this.target = target;

    target.rvGoodsType = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.rvGoodsType, "field 'rvGoodsType'", RecyclerView.class);
    target.rvGoods = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    // The field is named smartRefreshLayout but reads the view with id smart_layout.
    target.smartRefreshLayout = Utils.<SmartRefreshLayout>findRequiredViewAsType(source, R.id.smart_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.position_change_layout = Utils.findRequiredViewAsType(source, R.id.position_change_layout, "field 'position_change_layout'", FrameLayout.class);
    target.tv_poschange = Utils.findRequiredViewAsType(source, R.id.tv_poschange, "field 'tv_poschange'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    ManagerFrag target = this.target;
    // Unbinding twice throws; nulling the fields afterwards stops the fragment from holding views
    // past its layout.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsType = null;
    target.rvGoods = null;
    target.smartRefreshLayout = null;
    target.position_change_layout = null;
    target.tv_poschange = null;
    target.banner = null;
  }
}
