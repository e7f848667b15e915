/*
 * Declares the dashboard's typed view fields as a data binding; a concrete class,
 * FragmentDashboardBindingImpl according to the mapper, fills them. Both inflate methods end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_dashboard. That call inflates the layout
 * and has the registered mappers create the binding for its root, so the root's tag must pass the
 * mapper's check. No bindable variable is declared here, so the binding has no setter or getter
 * beyond its views.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melriro.telematics.trypermile.R;

/**
 * Abstract base for the dashboard binding. The cards are included layouts, held as their own view
 * bindings; a subclass supplies them and the views through the constructor in its parameter order.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.CardHeaderBehaviorBinding cardHeaderBehavior;
    /**
     * Included cards such as this one are bindings of their own. Their inner views are reached
     * through the nested binding, not through fields of this class.
     */
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.CardHeaderEmptyBinding cardHeaderEmpty;
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.CardHeaderMilesBinding cardHeaderMiles;
    /**
     * cardViewLimit, closeNotification and textViewNotification are plain views, unlike the
     * included-layout bindings next to them.
     */
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardViewLimit;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeNotification;
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.DashboardLatestTripsBinding latestTrip;
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.DashboardPurchaseMoreBinding packages;
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.DashboardPurchasedBinding purchased;
    /**
     * This class sets no refresh listener on swipeRefresh.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textViewNotification;
    @NonNull
    public final com.melriro.telematics.trypermile.databinding.DashboardDrivingTotalsBinding totals;

    /**
     * The eleven views are passed in field-name order.
     */
    protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.melriro.telematics.trypermile.databinding.CardHeaderBehaviorBinding cardHeaderBehavior
        , com.melriro.telematics.trypermile.databinding.CardHeaderEmptyBinding cardHeaderEmpty
        , com.melriro.telematics.trypermile.databinding.CardHeaderMilesBinding cardHeaderMiles
        , com.google.android.material.card.MaterialCardView cardViewLimit
        , androidx.appcompat.widget.AppCompatImageView closeNotification
        , com.melriro.telematics.trypermile.databinding.DashboardLatestTripsBinding latestTrip
        , com.melriro.telematics.trypermile.databinding.DashboardPurchaseMoreBinding packages
        , com.melriro.telematics.trypermile.databinding.DashboardPurchasedBinding purchased
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.appcompat.widget.AppCompatTextView textViewNotification
        , com.melriro.telematics.trypermile.databinding.DashboardDrivingTotalsBinding totals
    ) {
        // The base constructor must run first. _localFieldCount tells ViewDataBinding how many
        // observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardHeaderBehavior = cardHeaderBehavior;
        this.cardHeaderEmpty = cardHeaderEmpty;
        this.cardHeaderMiles = cardHeaderMiles;
        this.cardViewLimit = cardViewLimit;
        this.closeNotification = closeNotification;
        this.latestTrip = latestTrip;
        this.packages = packages;
        this.purchased = purchased;
        this.swipeRefresh = swipeRefresh;
        this.textViewNotification = textViewNotification;
        this.totals = totals;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component. DataBindingComponent declares nothing, so
        // the component carries no adapters that this layout reads.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // In this deprecated overload the component is typed Object. inflateInternal inflates
        // fragment_dashboard and returns the binding built for its root, cast to this type.
        return androidx.databinding.ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
    }
}
