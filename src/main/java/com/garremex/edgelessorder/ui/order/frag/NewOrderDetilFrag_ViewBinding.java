/*
 * Connects a NewOrderDetilFrag to its inflated layout. The constructor finds each required view
 * under the given root by id and stores it in the matching fragment field. unbind later drops all
 * of those references. The binding holds the fragment in target between the two calls, so unbind
 * must follow construction and can run only once; a second call throws because target is already
 * null.
 */
package com.garremex.edgelessorder.ui.order.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.R;

public class NewOrderDetilFrag_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding filled. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private NewOrderDetilFrag target;

  /**
   * Every lookup here is required. If the layout under source lacks one of these ids, or a typed
   * lookup finds a view of another class, ButterKnife raises an error naming the field given in
   * the quoted text. The fragment's layout must therefore contain all twenty ids.
   */
  public NewOrderDetilFrag_ViewBinding(NewOrderDetilFrag target, View source) {
    this.target = target;

    target.add_orderlist = Utils.findRequiredViewAsType(source, R.id.add_orderlist, "field 'add_orderlist'", ConstraintLayout.class);
    target.ordersno_recycler = Utils.findRequiredViewAsType(source, R.id.ordersno_recycler, "field 'ordersno_recycler'", RecyclerView.class);
    target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    target.tv_ordermoney = Utils.findRequiredViewAsType(source, R.id.tv_ordermoney, "field 'tv_ordermoney'", TextView.class);
    target.orderselect_group = Utils.findRequiredViewAsType(source, R.id.orderselect_group, "field 'orderselect_group'", Group.class);
    target.tvno_list = Utils.findRequiredViewAsType(source, R.id.tvno_list, "field 'tvno_list'", TextView.class);
    target.qr_image = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qr_image'", ImageView.class);
    // The field name differs from the id on this line: the view with id titleBar goes into
    // titleBarView.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBarView'", TitleBarView.class);
    target.la_stuts = Utils.findRequiredViewAsType(source, R.id.la_stuts, "field 'la_stuts'", LinearLayout.class);
    // This lookup and the next three fetch a plain View with no class check, so any widget class
    // carrying these ids satisfies the binding.
    target.tvClose = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose'");
    target.tvPrinting = Utils.findRequiredView(source, R.id.tvPrinting, "field 'tvPrinting'");
    target.tvconfirm_collection = Utils.findRequiredView(source, R.id.tvconfirm_collection, "field 'tvconfirm_collection'");
    target.tvRefund = Utils.findRequiredView(source, R.id.tvRefund, "field 'tvRefund'");
    target.order_addright = Utils.findRequiredViewAsType(source, R.id.order_addright, "field 'order_addright'", ImageView.class);
    target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.timeRecycler, "field 'timeRecycler'", RecyclerView.class);
    target.all_check = Utils.findRequiredViewAsType(source, R.id.all_check, "field 'all_check'", ImageView.class);
    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'tv_refund_amount'", TextView.class);
    target.return_layout = Utils.findRequiredViewAsType(source, R.id.return_layout, "field 'return_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewOrderDetilFrag target = this.target;
    // target is cleared before the fields are nulled, so the guard above fires on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the fragment no longer holds views after unbind. Any later
    // read of these fields from the fragment sees null.
    target.add_orderlist = null;
    target.ordersno_recycler = null;
    target.tv_ordernum = null;
    target.tv_ordermoney = null;
    target.orderselect_group = null;
    target.tvno_list = null;
    target.qr_image = null;
    target.titleBarView = null;
    target.la_stuts = null;
    target.tvClose = null;
    target.tvPrinting = null;
    target.tvconfirm_collection = null;
    target.tvRefund = null;
    target.order_addright = null;
    target.timeRecycler = null;
    target.all_check = null;
    target.tv_select_all = null;
    target.tv_money = null;
    target.tv_refund_amount = null;
    target.return_layout = null;
  }
}
