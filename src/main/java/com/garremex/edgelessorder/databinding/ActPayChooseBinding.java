/*
 * Gives typed access to the RecyclerView of the act_pay_choose layout and builds the binding by
 * inflating that layout or by attaching to a view already inflated from it. Overloads without a
 * component supply DataBindingUtil's default one and forward to the overload that takes it. That
 * overload passes the layout id to ViewDataBinding. The subclass passes the RecyclerView to the
 * protected constructor, which stores it once.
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

/**
 * Typed holder for the views of R.layout.act_pay_choose that have an id.
 */
public abstract class ActPayChooseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * _localFieldCount counts the observable fields the binding watches; ActPayChooseBindingImpl
   * passes 0.
   */
  protected ActPayChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static ActPayChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActPayChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is returned
    // unattached.
    return ViewDataBinding.<ActPayChooseBinding>inflateInternal(inflater, R.layout.act_pay_choose, root, attachToRoot, component);
  }

  @NonNull
  public static ActPayChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActPayChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root element's layout params wait until the caller adds the view
    // somewhere.
    return ViewDataBinding.<ActPayChooseBinding>inflateInternal(inflater, R.layout.act_pay_choose, null, false, component);
  }

  public static ActPayChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActPayChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from act_pay_choose.
    return (ActPayChooseBinding)bind(component, view, R.layout.act_pay_choose);
  }
}
