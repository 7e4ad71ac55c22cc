/*
 * Gives typed access to the RecyclerView and MySwipeRefreshLayout of the act_msg_center layout,
 * and creates the binding either by inflating that layout or by attaching to a view already
 * inflated from it. Each inflate and bind overload without a component fills in DataBindingUtil's
 * default component and forwards to the overload that takes one. That overload passes the layout
 * id to ViewDataBinding. The concrete subclass hands the two views to the protected constructor,
 * so both fields are set once and never reassigned.
 */
package com.garremex.edgelessorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.view.MySwipeRefreshLayout;

/**
 * Typed holder for the views of R.layout.act_msg_center that have an id.
 */
public abstract class ActMsgCenterBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MySwipeRefreshLayout swipeRefresh;

  /**
   * _localFieldCount is how many observable fields the binding tracks; ActMsgCenterBindingImpl
   * passes 0 because the layout observes nothing.
   */
  protected ActMsgCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, MySwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static ActMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the returned view is not added
    // to it, as LayoutInflater does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActMsgCenterBinding>inflateInternal(inflater, R.layout.act_msg_center, root, attachToRoot, component);
  }

  @NonNull
  public static ActMsgCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActMsgCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout's root layout params are not applied until the caller adds
    // the view to a parent.
    return ViewDataBinding.<ActMsgCenterBinding>inflateInternal(inflater, R.layout.act_msg_center, null, false, component);
  }

  public static ActMsgCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActMsgCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from act_msg_center.
    return (ActMsgCenterBinding)bind(component, view, R.layout.act_msg_center);
  }
}
