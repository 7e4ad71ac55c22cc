/*
 * Declares typed fields for the four id-bearing views of act_choose_table, three RadiusTextViews
 * and a RecyclerView, along with the static entry points that create the binding. Every inflate
 * and bind overload passes the layout id to ViewDataBinding, which returns an
 * ActChooseTableBindingImpl through DataBinderMapperImpl. Overloads without a component use
 * DataBindingUtil's default one. The class has no variable setters or getters.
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
import com.aries.ui.view.radius.RadiusTextView;
import com.garremex.edgelessorder.R;

/**
 * Typed holder for the views of R.layout.act_choose_table that have an id.
 */
public abstract class ActChooseTableBinding extends ViewDataBinding {
  @NonNull
  public final RadiusTextView batchNaming;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RadiusTextView resetAll;

  @NonNull
  public final RadiusTextView tvSend;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the Impl passes 0.
   */
  protected ActChooseTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadiusTextView batchNaming, RecyclerView recycler, RadiusTextView resetAll, RadiusTextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchNaming = batchNaming;
    this.recycler = recycler;
    this.resetAll = resetAll;
    this.tvSend = tvSend;
  }

  @NonNull
  public static ActChooseTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true needs a non-null root and adds the inflated layout to it. In both cases
    // getRoot() on the returned binding is the layout's own root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActChooseTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActChooseTableBinding>inflateInternal(inflater, R.layout.act_choose_table, root, attachToRoot, component);
  }

  @NonNull
  public static ActChooseTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActChooseTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout's root layout parameters are ignored until the view
    // is attached.
    return ViewDataBinding.<ActChooseTableBinding>inflateInternal(inflater, R.layout.act_choose_table, null, false, component);
  }

  public static ActChooseTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActChooseTableBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_choose_table layout, because the base bind chooses the
    // binding class by this layout id.
    return (ActChooseTableBinding)bind(component, view, R.layout.act_choose_table);
  }
}
