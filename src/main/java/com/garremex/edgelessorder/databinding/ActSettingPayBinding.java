/*
 * Gives typed access to the views of the act_setting_pay layout: a scroll view of labelled
 * RadiusEditText inputs and a RadiusTextView confirm button, built on the data binding
 * ViewDataBinding base. The static inflate overloads inflate that layout and return the concrete
 * binding that data binding chose for it. The bind overloads wrap a view tree that is already
 * inflated. Every public field is final and set once in the constructor, so callers reach the
 * views through these fields instead of looking them up by id.
 */
package com.garremex.edgelessorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.garremex.edgelessorder.R;

/**
 * Abstract, so only a subclass that locates the views, such as ActSettingPayBindingImpl, can be
 * built; callers get instances from inflate or bind.
 */
public abstract class ActSettingPayBinding extends ViewDataBinding {
  @NonNull
  public final RadiusEditText etApiKey;

  @NonNull
  public final RadiusEditText etDportalId;

  @NonNull
  public final RadiusEditText etDportalKey;

  @NonNull
  public final RadiusEditText etPublicKey;

  @NonNull
  public final RadiusEditText etSignKey;

  @NonNull
  public final LinearLayout laAdd;

  @NonNull
  public final LinearLayout laParent;

  @NonNull
  public final ScrollView scorllLayout;

  @NonNull
  public final RadiusTextView tvConfirm;

  @NonNull
  public final TextView tvDportal;

  @NonNull
  public final TextView tvDportalid;

  @NonNull
  public final TextView tvPk;

  @NonNull
  public final TextView tvSettingDesc;

  @NonNull
  public final TextView tvSignkey;

  @NonNull
  public final TextView tvSk;

  /**
   * Takes the views already found, in a fixed parameter order that subclasses must keep; several
   * parameters share a type, so a swapped argument compiles but points a field at the wrong view.
   * _localFieldCount is how many observable fields the base tracks, and ActSettingPayBindingImpl
   * passes 0.
   */
  protected ActSettingPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadiusEditText etApiKey, RadiusEditText etDportalId, RadiusEditText etDportalKey,
      RadiusEditText etPublicKey, RadiusEditText etSignKey, LinearLayout laAdd,
      LinearLayout laParent, ScrollView scorllLayout, RadiusTextView tvConfirm, TextView tvDportal,
      TextView tvDportalid, TextView tvPk, TextView tvSettingDesc, TextView tvSignkey,
      TextView tvSk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etApiKey = etApiKey;
    this.etDportalId = etDportalId;
    this.etDportalKey = etDportalKey;
    this.etPublicKey = etPublicKey;
    this.etSignKey = etSignKey;
    this.laAdd = laAdd;
    this.laParent = laParent;
    this.scorllLayout = scorllLayout;
    this.tvConfirm = tvConfirm;
    this.tvDportal = tvDportal;
    this.tvDportalid = tvDportalid;
    this.tvPk = tvPk;
    this.tvSettingDesc = tvSettingDesc;
    this.tvSignkey = tvSignkey;
    this.tvSk = tvSk;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, which is null unless one was
   * set; root and attachToRoot keep their usual LayoutInflater meaning.
   */
  @NonNull
  public static ActSettingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActSettingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.act_setting_pay and returns the binding created for it,
    // typed as this class.
    return ViewDataBinding.<ActSettingPayBinding>inflateInternal(inflater, R.layout.act_setting_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActSettingPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActSettingPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no parent layout params are applied to the root, and the caller must add
    // the returned root view to a container itself.
    return ViewDataBinding.<ActSettingPayBinding>inflateInternal(inflater, R.layout.act_setting_pay, null, false, component);
  }

  /**
   * Meant for a view inflated from act_setting_pay; bind finds or creates the binding for that
   * view using the layout id.
   */
  public static ActSettingPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSettingPayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActSettingPayBinding)bind(component, view, R.layout.act_setting_pay);
  }
}
