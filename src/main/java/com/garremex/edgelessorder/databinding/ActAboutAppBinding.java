/*
 * Declares the typed view fields and String variables of act_about_app; ActAboutAppBindingImpl
 * implements the setters and writes the variables into the views. Every static inflate and bind
 * overload leads to ViewDataBinding, which inflates or takes the layout and gets the concrete
 * binding from DataBinderMapperImpl. Overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.garremex.edgelessorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garremex.edgelessorder.R;

/**
 * Typed holder for R.layout.act_about_app, with the four String variables the layout shows.
 */
public abstract class ActAboutAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout llEmial;

  @NonNull
  public final LinearLayout llPrivace;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvWechat;

  /**
   * These fields are written only by the subclass setters and read directly by the getters below.
   * A stored value reaches the views only in the next binding pass.
   */
  @Bindable
  protected String mEmail;

  @Bindable
  protected String mPhone;

  @Bindable
  protected String mVersion;

  @Bindable
  protected String mWechat;

  /**
   * The Impl passes 0 for _localFieldCount, because no observable field is watched. The view
   * arguments come from the Impl's mapped bindings array.
   */
  protected ActAboutAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLogo, LinearLayout llEmial, LinearLayout llPrivace, TextView tvPhone,
      TextView tvWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLogo = imgLogo;
    this.llEmial = llEmial;
    this.llPrivace = llPrivace;
    this.tvPhone = tvPhone;
    this.tvWechat = tvWechat;
  }

  /**
   * The implementing setter stores the value, marks it dirty and requests a rebind. The TextView
   * changes on the next frame or on executePendingBindings(), not immediately.
   */
  public abstract void setEmail(@Nullable String email);

  @Nullable
  public String getEmail() {
    return mEmail;
  }

  public abstract void setPhone(@Nullable String phone);

  @Nullable
  public String getPhone() {
    return mPhone;
  }

  public abstract void setVersion(@Nullable String version);

  @Nullable
  public String getVersion() {
    return mVersion;
  }

  public abstract void setWechat(@Nullable String wechat);

  @Nullable
  public String getWechat() {
    return mWechat;
  }

  @NonNull
  public static ActAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, root must be non-null and the inflated layout is added to it.
    return ViewDataBinding.<ActAboutAppBinding>inflateInternal(inflater, R.layout.act_about_app, root, attachToRoot, component);
  }

  @NonNull
  public static ActAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout's root layout parameters stay unresolved until the
    // caller attaches the view.
    return ViewDataBinding.<ActAboutAppBinding>inflateInternal(inflater, R.layout.act_about_app, null, false, component);
  }

  public static ActAboutAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActAboutAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an act_about_app layout. The base bind picks the binding class
    // by this layout id, which is why the cast holds.
    return (ActAboutAppBinding)bind(component, view, R.layout.act_about_app);
  }
}
