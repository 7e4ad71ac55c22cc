/*
 * Gives typed access to the views of the act_setting_store_phone layout: a phone EditText, a
 * ZEditText code field, send and OK controls, divider views and a ConstraintLayout Group. The
 * inflate overloads inflate that layout through ViewDataBinding.inflateInternal, and bind wraps an
 * already inflated tree. Both return the concrete subclass data binding picked, since this class
 * is abstract. Fields are final and set once in the constructor.
 */
package com.garremex.edgelessorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusTextView;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.util.ZEditText;

public abstract class ActSettingStorePhoneBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group; its visibility is applied to every view it references.
   */
  @NonNull
  public final Group araeDialog;

  @NonNull
  public final RadiusTextView btnOk;

  @NonNull
  public final ZEditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvQu;

  @NonNull
  public final TextView tvSend;

  /**
   * The view9, view10 and view11 fields are typed as plain View, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view9;

  /**
   * Parameters must come in this order. Many share a type, so swapping two compiles but binds the
   * wrong view to a field.
   */
  protected ActSettingStorePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group araeDialog, RadiusTextView btnOk, ZEditText etCode, EditText etPhone, ImageView imageView,
      TextView tv, TextView tvQu, TextView tvSend, View view10, View view11, View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.araeDialog = araeDialog;
    this.btnOk = btnOk;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.imageView = imageView;
    this.tv = tv;
    this.tvQu = tvQu;
    this.tvSend = tvSend;
    this.view10 = view10;
    this.view11 = view11;
    this.view9 = view9;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was set.
   */
  @NonNull
  public static ActSettingStorePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActSettingStorePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.act_setting_store_phone and returns its binding typed as this class.
    return ViewDataBinding.<ActSettingStorePhoneBinding>inflateInternal(inflater, R.layout.act_setting_store_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActSettingStorePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActSettingStorePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root view to a container.
    return ViewDataBinding.<ActSettingStorePhoneBinding>inflateInternal(inflater, R.layout.act_setting_store_phone, null, false, component);
  }

  /**
   * Expects a view inflated from act_setting_store_phone; the layout id is used to find or create
   * its binding.
   */
  public static ActSettingStorePhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSettingStorePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActSettingStorePhoneBinding)bind(component, view, R.layout.act_setting_store_phone);
  }
}
