/*
 * Binds the profile screen's views into the fragment and routes nine clickable views to one
 * handler, clickView, passing the clicked view so the handler can tell them apart by id. Fourteen
 * views are stored in fields. Seven of the clickable ones (flEvaluation, llAbout, flTax, flTable,
 * flTableSelect, flPay, tv_share) get only a listener and no field, so the handler reaches them
 * only through its view argument. Each clickable view is also kept in a private field of this
 * binding, so unbind can detach its listener after first clearing the fragment's fields.
 */
package com.garremex.edgelessorder.ui.main.frag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garremex.edgelessorder.R;

public class MyFrag_ViewBinding implements Unbinder {
  private MyFrag target;

  /**
   * One field per clickable view; these hold only what unbind needs to remove listeners and are
   * nulled there.
   */
  private View viewFlPay;

  private View viewFlTable;

  private View viewTvShare;

  private View viewFlEvaluation;

  private View viewFlMsgCenter;

  private View viewLlAbout;

  private View viewClickRe;

  private View viewFlTax;

  private View viewFlTableSelect;

  public MyFrag_ViewBinding(final MyFrag target, View source) {
    this.target = target;

    target.img = Utils.<ImageView>findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvTax = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", TextView.class);
    target.tvTable = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTable, "field 'tvTable'", TextView.class);
    target.tvLogout = Utils.<TextView>findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    // click_re is both a field and a click source, so it is looked up once as a plain View and
    // then cast to TextView; a view of another type under that id throws.
    View view = Utils.findRequiredView(source, R.id.click_re, "field 'click_re' and method 'clickView'");
    target.click_re = Utils.castView(view, R.id.click_re, "field 'click_re'", TextView.class);
    this.viewClickRe = view;
    // Every handler here is debounced the same way, so a quick second tap on any of them, not only
    // on the same view, is ignored until the main thread has moved on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tvVersion = Utils.<TextView>findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvTimeZone = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", TextView.class);
    // The id is progree_bar while the field is progressBar.
    target.progressBar = Utils.<ProgressBar>findRequiredViewAsType(source, R.id.progree_bar, "field 'progressBar'", ProgressBar.class);
    target.change = Utils.<FrameLayout>findRequiredViewAsType(source, R.id.change, "field 'change'", FrameLayout.class);
    target.time_picker = Utils.<TextView>findRequiredViewAsType(source, R.id.time_picker, "field 'time_picker'", TextView.class);
    // imgMsgTip and img_store_red are kept as plain View, so only View methods, such as changing
    // visibility, work on them without a cast.
    target.imgMsgTip = Utils.findRequiredView(source, R.id.imgMsgTip, "field 'imgMsgTip'");
    view = Utils.findRequiredView(source, R.id.flMsgCenter, "field 'flMsgCenter' and method 'clickView'");
    target.flMsgCenter = view;
    this.viewFlMsgCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.img_store_red = Utils.findRequiredView(source, R.id.img_store_red, "field 'img_store_red'");
    target.llWifi = Utils.<FrameLayout>findRequiredViewAsType(source, R.id.llWifi, "field 'llWifi'", FrameLayout.class);
    // From here on the lookup message names only the method, since these views have no field in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.flEvaluation, "method 'clickView'");
    this.viewFlEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbout, "method 'clickView'");
    this.viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTax, "method 'clickView'");
    this.viewFlTax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTable, "method 'clickView'");
    this.viewFlTable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTableSelect, "method 'clickView'");
    this.viewFlTableSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flPay, "method 'clickView'");
    this.viewFlPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickView'");
    this.viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFrag target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field clearing mirrors the constructor one for one; a new binding needs a matching line
    // here.
    target.img = null;
    target.tvTax = null;
    target.tvTable = null;
    target.tvLogout = null;
    target.click_re = null;
    target.tvVersion = null;
    target.tvTimeZone = null;
    target.progressBar = null;
    target.change = null;
    target.time_picker = null;
    target.imgMsgTip = null;
    target.flMsgCenter = null;
    target.img_store_red = null;
    target.llWifi = null;

    // Listeners are removed because each anonymous listener holds the fragment; leaving them would
    // keep it reachable from its views.
    this.viewClickRe.setOnClickListener(null);
    this.viewClickRe = null;
    this.viewFlMsgCenter.setOnClickListener(null);
    this.viewFlMsgCenter = null;
    this.viewFlEvaluation.setOnClickListener(null);
    this.viewFlEvaluation = null;
    this.viewLlAbout.setOnClickListener(null);
    this.viewLlAbout = null;
    this.viewFlTax.setOnClickListener(null);
    this.viewFlTax = null;
    this.viewFlTable.setOnClickListener(null);
    this.viewFlTable = null;
    this.viewFlTableSelect.setOnClickListener(null);
    this.viewFlTableSelect = null;
    this.viewFlPay.setOnClickListener(null);
    this.viewFlPay = null;
    this.viewTvShare.setOnClickListener(null);
    this.viewTvShare = null;
  }
}
