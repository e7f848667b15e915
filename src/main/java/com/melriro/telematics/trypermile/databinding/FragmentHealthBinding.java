/*
 * Declares the abstract data-binding type for the fragment_health layout, holding its fourteen
 * ID'd views as public final fields set once by the constructor. Callers obtain instances only
 * through the static inflate and bind methods, which pass R.layout.fragment_health to the
 * ViewDataBinding helpers. The generated implementation fills these fields from its slot array.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent, and the
 * overloads that take one are deprecated.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melriro.telematics.trypermile.R;

public abstract class FragmentHealthBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardViewHistory;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardViewOpenAlarms;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView emptyData;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView emptyViewLabel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView historyList;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconVehicle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageStatus;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView openAlarmsList;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView powerText;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressCircle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView status;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subTitleVehicle;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vehicleText;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass watches; the
     * implementation passes 0.
     */
    protected FragmentHealthBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView cardViewHistory
        , com.google.android.material.card.MaterialCardView cardViewOpenAlarms
        , androidx.appcompat.widget.AppCompatTextView emptyData
        , androidx.appcompat.widget.AppCompatTextView emptyViewLabel
        , androidx.recyclerview.widget.RecyclerView historyList
        , androidx.appcompat.widget.AppCompatImageView iconVehicle
        , androidx.appcompat.widget.AppCompatImageView imageStatus
        , androidx.recyclerview.widget.RecyclerView openAlarmsList
        , androidx.appcompat.widget.AppCompatTextView powerText
        , com.google.android.material.progressindicator.CircularProgressIndicator progressCircle
        , androidx.appcompat.widget.AppCompatTextView status
        , androidx.appcompat.widget.AppCompatTextView subTitleVehicle
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.appcompat.widget.AppCompatTextView vehicleText
    ) {
        // Must run first, as Java requires, so the base records the component, root and field
        // count before the views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewHistory = cardViewHistory;
        this.cardViewOpenAlarms = cardViewOpenAlarms;
        this.emptyData = emptyData;
        this.emptyViewLabel = emptyViewLabel;
        this.historyList = historyList;
        this.iconVehicle = iconVehicle;
        this.imageStatus = imageStatus;
        this.openAlarmsList = openAlarmsList;
        this.powerText = powerText;
        this.progressCircle = progressCircle;
        this.status = status;
        this.subTitleVehicle = subTitleVehicle;
        this.swipeRefresh = swipeRefresh;
        this.vehicleText = vehicleText;
    }

    @NonNull
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, making this the non-deprecated path for inflating
        // into a parent.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root, attaching it when attachToRoot is true,
        // and returns the binding for the inflated view.
        return androidx.databinding.ViewDataBinding.<FragmentHealthBinding>inflateInternal(inflater, R.layout.fragment_health, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root of the result is detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHealthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentHealthBinding>inflateInternal(inflater, R.layout.fragment_health, null, false, component);
    }
    public static FragmentHealthBinding bind(@NonNull View view) {
        // Binds a view of this layout that is already inflated, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHealthBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view belonging to fragment_health; passing the layout ID lets the
        // helper build the matching binding.
        return (FragmentHealthBinding)bind(component, view, R.layout.fragment_health);
    }
}
