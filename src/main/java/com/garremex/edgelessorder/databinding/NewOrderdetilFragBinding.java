/*
 * Gives typed access to the views of the new_orderdetil_frag layout: RecyclerViews, money, refund
 * and order-number text views, RadiusTextView action buttons, a QR image, ConstraintLayout
 * guidelines and a selection Group. The inflate overloads inflate that layout through
 * ViewDataBinding.inflateInternal, and bind wraps an already inflated tree. Both return the
 * concrete subclass data binding picked, since this class is abstract. Each field is final,
 * annotated non-null and assigned once in the constructor.
 */
package com.garremex.edgelessorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.garremex.edgelessorder.R;

public abstract class NewOrderdetilFragBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addOrderlist;

  @NonNull
  public final ImageView allCheck;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The guideline4 to guideline6 fields are ConstraintLayout Guidelines, which only anchor
   * constraints and draw nothing.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final LinearLayout laStuts;

  @NonNull
  public final ImageView orderAddright;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * showing or hiding one of those views separately can be overridden by the group.
   */
  @NonNull
  public final Group orderselectGroup;

  @NonNull
  public final RecyclerView ordersnoRecycler;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final RecyclerView recycler;

  /**
   * refundView, titleBar and viewLine are typed as plain View, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View refundView;

  @NonNull
  public final RelativeLayout returnLayout;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final RecyclerView timeRecycler;

  @NonNull
  public final View titleBar;

  @NonNull
  public final RadiusTextView tvClose;

  @NonNull
  public final RadiusTextView tvEdit;

  @NonNull
  public final TextView tvMoney;

  /**
   * Separate from tvordermoney, which differs only in letter case. The same holds for tvOrdernum
   * and tvordernum, tvRefundReson and tvRefundreson, and tvRefundTime and tvRefundtime, so check
   * the case when changing one.
   */
  @NonNull
  public final TextView tvOrdermoney;

  @NonNull
  public final TextView tvOrdernum;

  @NonNull
  public final TextView tvOrderrefund;

  @NonNull
  public final RadiusTextView tvPrinting;

  @NonNull
  public final RadiusTextView tvRefund;

  @NonNull
  public final TextView tvRefundAmount;

  @NonNull
  public final TextView tvRefundReson;

  @NonNull
  public final TextView tvRefundTime;

  @NonNull
  public final TextView tvRefundreson;

  @NonNull
  public final TextView tvRefundtime;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final RadiusTextView tvconfirmCollection;

  @NonNull
  public final TextView tvnoList;

  @NonNull
  public final TextView tvordermoney;

  @NonNull
  public final TextView tvordernum;

  @NonNull
  public final View viewLine;

  /**
   * Subclasses must pass all 36 views in exactly this order. Many parameters share a type, such as
   * TextView and RadiusTextView, so a swapped argument still compiles but points a field at the
   * wrong view. _localFieldCount is the number of observable fields the base tracks.
   */
  protected NewOrderdetilFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addOrderlist, ImageView allCheck, LinearLayout bottomLayout,
      Guideline guideline4, Guideline guideline5, Guideline guideline6, LinearLayout laStuts,
      ImageView orderAddright, Group orderselectGroup, RecyclerView ordersnoRecycler,
      ImageView qrImage, RecyclerView recycler, View refundView, RelativeLayout returnLayout,
      TextView textView2, RecyclerView timeRecycler, View titleBar, RadiusTextView tvClose,
      RadiusTextView tvEdit, TextView tvMoney, TextView tvOrdermoney, TextView tvOrdernum,
      TextView tvOrderrefund, RadiusTextView tvPrinting, RadiusTextView tvRefund,
      TextView tvRefundAmount, TextView tvRefundReson, TextView tvRefundTime, TextView tvRefundreson,
      TextView tvRefundtime, TextView tvSelectAll, RadiusTextView tvconfirmCollection,
      TextView tvnoList, TextView tvordermoney, TextView tvordernum, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addOrderlist = addOrderlist;
    this.allCheck = allCheck;
    this.bottomLayout = bottomLayout;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.laStuts = laStuts;
    this.orderAddright = orderAddright;
    this.orderselectGroup = orderselectGroup;
    this.ordersnoRecycler = ordersnoRecycler;
    this.qrImage = qrImage;
    this.recycler = recycler;
    this.refundView = refundView;
    this.returnLayout = returnLayout;
    this.textView2 = textView2;
    this.timeRecycler = timeRecycler;
    this.titleBar = titleBar;
    this.tvClose = tvClose;
    this.tvEdit = tvEdit;
    this.tvMoney = tvMoney;
    this.tvOrdermoney = tvOrdermoney;
    this.tvOrdernum = tvOrdernum;
    this.tvOrderrefund = tvOrderrefund;
    this.tvPrinting = tvPrinting;
    this.tvRefund = tvRefund;
    this.tvRefundAmount = tvRefundAmount;
    this.tvRefundReson = tvRefundReson;
    this.tvRefundTime = tvRefundTime;
    this.tvRefundreson = tvRefundreson;
    this.tvRefundtime = tvRefundtime;
    this.tvSelectAll = tvSelectAll;
    this.tvconfirmCollection = tvconfirmCollection;
    this.tvnoList = tvnoList;
    this.tvordermoney = tvordermoney;
    this.tvordernum = tvordernum;
    this.viewLine = viewLine;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was set; root and
   * attachToRoot keep their usual LayoutInflater meaning.
   */
  @NonNull
  public static NewOrderdetilFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewOrderdetilFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.new_orderdetil_frag and returns its binding typed as this class.
    return ViewDataBinding.<NewOrderdetilFragBinding>inflateInternal(inflater, R.layout.new_orderdetil_frag, root, attachToRoot, component);
  }

  @NonNull
  public static NewOrderdetilFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewOrderdetilFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no parent layout params are applied, and the caller must add the root
    // view to a container.
    return ViewDataBinding.<NewOrderdetilFragBinding>inflateInternal(inflater, R.layout.new_orderdetil_frag, null, false, component);
  }

  /**
   * Expects a view inflated from new_orderdetil_frag; bind uses the layout id to find or create
   * the binding for it.
   */
  public static NewOrderdetilFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewOrderdetilFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewOrderdetilFragBinding)bind(component, view, R.layout.new_orderdetil_frag);
  }
}
