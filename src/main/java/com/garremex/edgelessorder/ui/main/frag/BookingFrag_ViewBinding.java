/*
 * Looks up the booking screen's views in an inflated layout, stores them in the fragment's fields
 * and wires two click handlers: tvSubmit calls onViewClicked and show_dialog calls showCarDialog.
 * The constructor must run after the layout exists, because every lookup is required and a missing
 * id or a view of the wrong type throws. unbind then undoes all of it, and can be called only
 * once.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookingFrag_ViewBinding implements Unbinder {
  private BookingFrag target;

  /**
   * Kept so unbind can detach the submit listener; the fragment's own field is cleared separately.
   */
  private View viewTvSubmit;

  private View viewShowDialog;

  public BookingFrag_ViewBinding(final BookingFrag target, View source) {
    this.target = target;

    target.rvGoodsType = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.rvGoodsType, "field 'rvGoodsType'", RecyclerView.class);
    target.rvGoods = Utils.<RecyclerView>findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.tvTotal = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    this.viewTvSubmit = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its next
    // queued task, so a quick double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvNum = Utils.<TextView>findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_dialog, "field 'show_dialog' and method 'showCarDialog'");
    target.show_dialog = view;
    this.viewShowDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, unlike the submit handler, which takes no argument.
        target.showCarDialog(p0);
      }
    });
    target.smart_layout = Utils.findRequiredViewAsType(source, R.id.smart_layout, "field 'smart_layout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookingFrag target = this.target;
    // A second unbind fails fast; target is cleared first so that this check catches a repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoodsType = null;
    target.rvGoods = null;
    target.tvTotal = null;
    target.tvSubmit = null;
    target.tvNum = null;
    target.show_dialog = null;
    target.smart_layout = null;

    this.viewTvSubmit.setOnClickListener(null);
    this.viewTvSubmit = null;
    this.viewShowDialog.setOnClickListener(null);
    this.viewShowDialog = null;
  }
}
