/*
 * Connects an OrderDetailFrag to its inflated layout. The constructor looks up each view by
 * resource ID inside source and stores it in a field of the fragment, and five of those views get
 * a click listener that forwards to the fragment's single onViewClicked method. References to
 * those five clickable views are also kept here, because unbind must later remove their listeners.
 * The binding is one-shot: unbind clears every field the constructor set, and a second unbind
 * throws.
 */
package com.garremex.edgelessorder.ui.order.frag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.R;

public class OrderDetailFrag_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind tells that it already
   * ran.
   */
  private OrderDetailFrag target;

  /**
   * Each of these holds one clickable view so unbind can detach its listener after the fragment's
   * fields are nulled.
   */
  private View llMoreView;
  private View tvSubmitView;
  private View chooseTableLayoutView;
  private View phoneQuView;
  private View chooseOrdertimeLayoutView;

  public OrderDetailFrag_ViewBinding(final OrderDetailFrag target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: if the ID is absent from source, or the view is not of the given
    // class, Butter Knife throws and the description string names the field, so the layout and the
    // fragment must stay in step.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
    // llMore is a plain View field, so it is fetched untyped and the same object serves as both
    // the fragment field and the listener holder.
    view = Utils.findRequiredView(source, R.id.llMore, "field 'llMore' and method 'onViewClicked'");
    target.llMore = view;
    llMoreView = view;
    // The debouncing listener drops further clicks on any debounced view until the re-enable it
    // posts to the main thread has run, so a quick double tap cannot reach onViewClicked twice in
    // that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners pass the clicked view, so onViewClicked has to tell them apart by the
        // view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvPriceGoods = Utils.findRequiredViewAsType(source, R.id.tvPriceGoods, "field 'tvPriceGoods'", TextView.class);
    target.tvPriceTax = Utils.findRequiredViewAsType(source, R.id.tvPriceTax, "field 'tvPriceTax'", TextView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'tvOrderTotal'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    // The view is fetched once and cast to the field's declared type, while the untyped reference
    // is kept for the listener.
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", RadiusTextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.etTipPrice = Utils.findRequiredViewAsType(source, R.id.etTipPrice, "field 'etTipPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.choose_table_layout, "field 'choose_table_layout' and method 'onViewClicked'");
    target.choose_table_layout = view;
    chooseTableLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.table_num = Utils.findRequiredViewAsType(source, R.id.table_num, "field 'table_num'", TextView.class);
    target.tvTableName = Utils.findRequiredViewAsType(source, R.id.tvTableName, "field 'tvTableName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userAdress = Utils.findRequiredViewAsType(source, R.id.user_adress, "field 'userAdress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.flAddr = Utils.findRequiredView(source, R.id.flAddr, "field 'flAddr'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_qu, "field 'phone_qu' and method 'onViewClicked'");
    target.phone_qu = Utils.castView(view, R.id.phone_qu, "field 'phone_qu'", TextView.class);
    phoneQuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_ordertime_layout, "field 'choose_ordertime_layout' and method 'onViewClicked'");
    target.choose_ordertime_layout = view;
    chooseOrdertimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.order_time = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'order_time'", TextView.class);
    target.tv_m = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tv_m'", TextView.class);
    target.tax_tag = Utils.findRequiredViewAsType(source, R.id.tax_tag, "field 'tax_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailFrag target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.tvMore = null;
    target.imgMore = null;
    target.llMore = null;
    target.tvPriceGoods = null;
    target.tvPriceTax = null;
    target.tvOrderTotal = null;
    target.etRemark = null;
    target.tvSubmit = null;
    target.titleBar = null;
    target.etTipPrice = null;
    target.choose_table_layout = null;
    target.table_num = null;
    target.tvTableName = null;
    target.userPhone = null;
    target.userAdress = null;
    target.tvUserName = null;
    target.flAddr = null;
    target.etPhone = null;
    target.phone_qu = null;
    target.choose_ordertime_layout = null;
    target.order_time = null;
    target.tv_m = null;
    target.tax_tag = null;

    // Each anonymous listener captures the fragment, so leaving them on the views would keep the
    // fragment reachable from any view that outlives it.
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    chooseTableLayoutView.setOnClickListener(null);
    chooseTableLayoutView = null;
    phoneQuView.setOnClickListener(null);
    phoneQuView = null;
    chooseOrdertimeLayoutView.setOnClickListener(null);
    chooseOrdertimeLayoutView = null;
  }
}
