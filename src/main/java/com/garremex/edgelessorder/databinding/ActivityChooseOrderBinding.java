/*
 * Gives typed access to the two named views of the activity_choose_order layout, a
 * SmartRefreshLayout and the RecyclerView it holds. The inflate overloads create the layout
 * through ViewDataBinding.inflateInternal, while bind wraps an existing tree; each returns the
 * concrete subclass data binding picked for the layout.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityChooseOrderBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView orderRecyclerview;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  /**
   * Both fields are set once here. The two parameters differ in type, and subclasses pass them in
   * this order.
   */
  protected ActivityChooseOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView orderRecyclerview, SmartRefreshLayout smartLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderRecyclerview = orderRecyclerview;
    this.smartLayout = smartLayout;
  }

  /**
   * Passes along DataBindingUtil's default component, which is null unless one was set.
   */
  @NonNull
  public static ActivityChooseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_choose_order and returns its binding typed as this class.
    return ViewDataBinding.<ActivityChooseOrderBinding>inflateInternal(inflater, R.layout.activity_choose_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Not attached to any parent, so the caller must add the root view to a container.
    return ViewDataBinding.<ActivityChooseOrderBinding>inflateInternal(inflater, R.layout.activity_choose_order, null, false, component);
  }

  /**
   * The view must have been inflated from activity_choose_order; the layout id is used to find or
   * create its binding.
   */
  public static ActivityChooseOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseOrderBinding)bind(component, view, R.layout.activity_choose_order);
  }
}
