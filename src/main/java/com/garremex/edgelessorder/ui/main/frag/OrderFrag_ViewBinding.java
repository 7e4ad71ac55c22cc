/*
 * Binds OrderFrag's tab strip, pager and tip banner from the inflated layout and clears them in
 * unbind, with no click handlers; the tip's close listener is set by OrderFrag.initView.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrderFrag_ViewBinding implements Unbinder {
  private OrderFrag target;

  public OrderFrag_ViewBinding(OrderFrag target, View source) {
    this.target = target;

    target.styleChoice_tab = Utils.<SlidingTabLayout>findRequiredViewAsType(source, R.id.styleChoice_tab, "field 'styleChoice_tab'", SlidingTabLayout.class);
    // The field viewPager reads the view with id viewPage.
    target.viewPager = Utils.<ViewPager>findRequiredViewAsType(source, R.id.viewPage, "field 'viewPager'", ViewPager.class);
    target.flTip = Utils.findRequiredView(source, R.id.flTip, "field 'flTip'");
  }

  @Override
  public void unbind() {
    OrderFrag target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.styleChoice_tab = null;
    target.viewPager = null;
    target.flTip = null;
  }
}
