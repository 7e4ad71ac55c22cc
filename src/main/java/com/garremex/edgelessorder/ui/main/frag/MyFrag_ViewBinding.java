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

/**
 * Binds MyFrag's views and routes nine clickable views to the single clickView(View). clickView
 * must tell them apart by the view it is passed.
 */
public class MyFrag_ViewBinding implements Unbinder {
  private MyFrag target;

  /**
   * These View fields are kept only so unbind() can remove each listener. MyFrag never sees them.
   */
  private View view7f090108;

  private View view7f09010a;

  private View view7f090378;

  private View view7f090102;

  private View view7f090107;

  private View view7f090196;

  private View view7f0900a6;

  private View view7f09010c;

  private View view7f09010b;

  public MyFrag_ViewBinding(final MyFrag target, View source) {
    this.target = target;

    target.img = Utils.<ImageView>findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvTax = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", TextView.class);
    target.tvTable = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTable, "field 'tvTable'", TextView.class);
    target.tvLogout = Utils.<TextView>findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    // click_re is both a field and a click source. The found view is cast to TextView for the
    // field and kept uncast for the listener.
    View view = Utils.findRequiredView(source, R.id.click_re, "field 'click_re' and method 'clickView'");
    target.click_re = Utils.castView(view, R.id.click_re, "field 'click_re'", TextView.class);
    this.view7f0900a6 = view;
    // Debounced: another click that arrives before this one is handled is dropped, including
    // clicks on the other bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tvVersion = Utils.<TextView>findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvTimeZone = Utils.<TextView>findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", TextView.class);
    target.progressBar = Utils.<ProgressBar>findRequiredViewAsType(source, R.id.progree_bar, "field 'progressBar'", ProgressBar.class);
    target.change = Utils.<FrameLayout>findRequiredViewAsType(source, R.id.change, "field 'change'", FrameLayout.class);
    target.time_picker = Utils.<TextView>findRequiredViewAsType(source, R.id.time_picker, "field 'time_picker'", TextView.class);
    // imgMsgTip and img_store_red are bound as plain View, so any view type under those ids is
    // accepted.
    target.imgMsgTip = Utils.findRequiredView(source, R.id.imgMsgTip, "field 'imgMsgTip'");
    view = Utils.findRequiredView(source, R.id.flMsgCenter, "field 'flMsgCenter' and method 'clickView'");
    // flMsgCenter is stored uncast, so the field only needs to be a View.
    target.flMsgCenter = view;
    this.view7f090107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.img_store_red = Utils.findRequiredView(source, R.id.img_store_red, "field 'img_store_red'");
    target.llWifi = Utils.<FrameLayout>findRequiredViewAsType(source, R.id.llWifi, "field 'llWifi'", FrameLayout.class);
    // flEvaluation, llAbout, flTax, flTable, flTableSelect, flPay and tv_share get a listener but
    // no field. MyFrag reaches them only through the view passed to clickView.
    view = Utils.findRequiredView(source, R.id.flEvaluation, "method 'clickView'");
    this.view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbout, "method 'clickView'");
    this.view7f090196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTax, "method 'clickView'");
    this.view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTable, "method 'clickView'");
    this.view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTableSelect, "method 'clickView'");
    this.view7f09010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flPay, "method 'clickView'");
    this.view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickView'");
    this.view7f090378 = view;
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
    // target is cleared before the fields, so any second call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Every listener set in the constructor is removed here. Adding a clickable view means adding
    // its field, its listener and its removal together.
    this.view7f0900a6.setOnClickListener(null);
    this.view7f0900a6 = null;
    this.view7f090107.setOnClickListener(null);
    this.view7f090107 = null;
    this.view7f090102.setOnClickListener(null);
    this.view7f090102 = null;
    this.view7f090196.setOnClickListener(null);
    this.view7f090196 = null;
    this.view7f09010c.setOnClickListener(null);
    this.view7f09010c = null;
    this.view7f09010a.setOnClickListener(null);
    this.view7f09010a = null;
    this.view7f09010b.setOnClickListener(null);
    this.view7f09010b = null;
    this.view7f090108.setOnClickListener(null);
    this.view7f090108 = null;
    this.view7f090378.setOnClickListener(null);
    this.view7f090378 = null;
  }
}
