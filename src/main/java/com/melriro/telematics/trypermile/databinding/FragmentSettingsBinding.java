/*
 * Declares the settings screen's typed views and its one bindable variable, a SettingsViewModel,
 * for a concrete subclass to fill and bind. getViewModel reads the protected mViewModel field,
 * while setViewModel is abstract, so storing the value is the subclass's job. Inflation goes
 * through ViewDataBinding.inflateInternal with R.layout.fragment_settings, so the mapper's tag
 * check for that layout applies.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melriro.telematics.trypermile.R;

/**
 * Abstract base for the settings binding: the contact fields, the four included cost rows and the
 * toolbar, bound to a SettingsViewModel. A subclass supplies the views through the constructor in
 * its parameter order.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    /**
     * dailyLayout, programLayout, tripLayout and weeklyLayout all share the type
     * RowSettingsBinding. They are told apart only by field name and by their position in the
     * constructor.
     */
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.RowSettingsBinding dailyLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText editTextEmail;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText editTextPhone;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat innerContainer;
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.RowSettingsBinding programLayout;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleSwitch;
    /**
     * toolbarInclude is a binding of its own, and its views are reached through it.
     */
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding toolbarInclude;
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.RowSettingsBinding tripLayout;
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.RowSettingsBinding weeklyLayout;
    // variables
    @Bindable
    protected com.melriro.telematics.trypermile.ui.settings.SettingsViewModel mViewModel;

    /**
     * The eleven views are passed in field-name order.
     */
    protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.button.MaterialButton button
        , com.melriro.telematics.trypermile.databinding.RowSettingsBinding dailyLayout
        , com.google.android.material.textfield.TextInputEditText editTextEmail
        , com.google.android.material.textfield.TextInputEditText editTextPhone
        , androidx.appcompat.widget.LinearLayoutCompat innerContainer
        , com.melriro.telematics.trypermile.databinding.RowSettingsBinding programLayout
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.appcompat.widget.AppCompatTextView titleSwitch
        , com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding toolbarInclude
        , com.melriro.telematics.trypermile.databinding.RowSettingsBinding tripLayout
        , com.melriro.telematics.trypermile.databinding.RowSettingsBinding weeklyLayout
    ) {
        // Each field is final and set once here. Two RowSettingsBinding arguments swapped at the
        // call site would bind those rows to the wrong fields without any error.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.dailyLayout = dailyLayout;
        this.editTextEmail = editTextEmail;
        this.editTextPhone = editTextPhone;
        this.innerContainer = innerContainer;
        this.programLayout = programLayout;
        this.swipeRefresh = swipeRefresh;
        this.titleSwitch = titleSwitch;
        this.toolbarInclude = toolbarInclude;
        this.tripLayout = tripLayout;
        this.weeklyLayout = weeklyLayout;
    }

    /**
     * Nothing in this class writes mViewModel, so getViewModel returns null until a subclass's
     * setViewModel stores a value.
     */
    public abstract void setViewModel(@Nullable com.melriro.telematics.trypermile.ui.settings.SettingsViewModel viewModel);
    @Nullable
    public com.melriro.telematics.trypermile.ui.settings.SettingsViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component. DataBindingComponent declares nothing, so no
        // instance adapters come from it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // In this deprecated overload the component is typed Object and handed to inflateInternal.
        // That call inflates fragment_settings and returns the binding the mapper builds for its
        // root, cast to this type.
        return androidx.databinding.ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
    }
}
