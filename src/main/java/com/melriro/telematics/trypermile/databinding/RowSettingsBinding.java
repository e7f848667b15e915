/*
 * Declares the data-binding holder for the settings row: six child views as final fields plus
 * three bindable variables, one CostModelUi and two strings, whose setters are left abstract for
 * the implementing class. Every inflate and bind overload resolves to ViewDataBinding's
 * inflateInternal or bind with the row_settings layout, using the default binding component when
 * none is given.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.melriro.telematics.trypermile.R;
import com.melriro.telematics.trypermile.http.model.request.CostModelUi;

public abstract class RowSettingsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialCheckBox checkBoxEmail;

  @NonNull
  public final MaterialCheckBox checkBoxSms;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final LinearLayoutCompat innerContainer;

  @NonNull
  public final SwitchMaterial titleSwitch;

  /**
   * The m-prefixed fields hold the current variable values. Getters read them directly, while
   * writes go through the abstract setters so the subclass can mark them for rebinding.
   */
  @Bindable
  protected CostModelUi mCostModelUi;

  @Bindable
  protected String mHintEditText;

  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
   * ViewDataBinding.
   */
  protected RowSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, MaterialCheckBox checkBoxEmail, MaterialCheckBox checkBoxSms,
      TextInputEditText editText, LinearLayoutCompat innerContainer, SwitchMaterial titleSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.checkBoxEmail = checkBoxEmail;
    this.checkBoxSms = checkBoxSms;
    this.editText = editText;
    this.innerContainer = innerContainer;
    this.titleSwitch = titleSwitch;
  }

  public abstract void setCostModelUi(@Nullable CostModelUi costModelUi);

  @Nullable
  public CostModelUi getCostModelUi() {
    return mCostModelUi;
  }

  public abstract void setHintEditText(@Nullable String hintEditText);

  @Nullable
  public String getHintEditText() {
    return mHintEditText;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static RowSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil holds as its default, which may be null when none
    // was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attach false, the row is created detached. component selects the binding
    // component handed to the implementation.
    return ViewDataBinding.<RowSettingsBinding>inflateInternal(inflater, R.layout.row_settings, null, false, component);
  }

  @NonNull
  public static RowSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as above, but the caller supplies a parent and chooses whether the row is attached to
    // it.
    return ViewDataBinding.<RowSettingsBinding>inflateInternal(inflater, R.layout.row_settings, root, attachToRoot, component);
  }

  @NonNull
  public static RowSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind inherited from ViewDataBinding looks the binding up by layout id. The cast
    // assumes that layout maps to this class.
    return (RowSettingsBinding)bind(component, view, R.layout.row_settings);
  }
}
