/*
 * Defines the binding type for the trends layout. It holds final references to its views: five bar
 * charts, value and range labels, tabs, previous/next icons and scroll and refresh containers. It
 * also has a bindable TrendsViewModel field. Every static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_trends, which supplies the
 * concrete subclass that implements setViewModel. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.melriro.telematics.trypermile.R;
import com.melriro.telematics.trypermile.ui.trends.TrendsViewModel;
import com.melriro.telematics.trypermile.utils.view.barchart.BarChartView3;

public abstract class FragmentTrendsBinding extends ViewDataBinding {
  @NonNull
  public final BarChartView3 barChartCost;

  @NonNull
  public final BarChartView3 barChartHoursPerDay;

  @NonNull
  public final BarChartView3 barChartHoursPerTrip;

  @NonNull
  public final BarChartView3 barChartMiles;

  @NonNull
  public final BarChartView3 barChartTrips;

  @NonNull
  public final AppCompatTextView calendarText;

  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final AppCompatImageView previousIcon;

  @NonNull
  public final MaterialCardView seekbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView text0006;

  @NonNull
  public final AppCompatTextView text0712;

  @NonNull
  public final AppCompatTextView text1318;

  @NonNull
  public final AppCompatTextView text1923;

  @NonNull
  public final AppCompatTextView textHighway;

  @NonNull
  public final AppCompatTextView textOther;

  @NonNull
  public final AppCompatTextView textRural;

  @NonNull
  public final AppCompatTextView textUrban;

  @NonNull
  public final AppCompatTextView textValueChart;

  @NonNull
  public final AppCompatTextView totalTab;

  @NonNull
  public final AppCompatTextView weeklyTab;

  /**
   * Assigned by the subclass's setViewModel; getViewModel returns null until that call.
   */
  @Bindable
  protected TrendsViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The views are assigned in parameter
   * order, and many share the same type, so swapping two text views or charts would still compile
   * but bind the wrong view.
   */
  protected FragmentTrendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarChartView3 barChartCost, BarChartView3 barChartHoursPerDay,
      BarChartView3 barChartHoursPerTrip, BarChartView3 barChartMiles, BarChartView3 barChartTrips,
      AppCompatTextView calendarText, View divider, NestedScrollView nestedScroll,
      AppCompatImageView nextIcon, AppCompatImageView previousIcon, MaterialCardView seekbar,
      SwipeRefreshLayout swipeRefresh, AppCompatTextView text0006, AppCompatTextView text0712,
      AppCompatTextView text1318, AppCompatTextView text1923, AppCompatTextView textHighway,
      AppCompatTextView textOther, AppCompatTextView textRural, AppCompatTextView textUrban,
      AppCompatTextView textValueChart, AppCompatTextView totalTab, AppCompatTextView weeklyTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barChartCost = barChartCost;
    this.barChartHoursPerDay = barChartHoursPerDay;
    this.barChartHoursPerTrip = barChartHoursPerTrip;
    this.barChartMiles = barChartMiles;
    this.barChartTrips = barChartTrips;
    this.calendarText = calendarText;
    this.divider = divider;
    this.nestedScroll = nestedScroll;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.seekbar = seekbar;
    this.swipeRefresh = swipeRefresh;
    this.text0006 = text0006;
    this.text0712 = text0712;
    this.text1318 = text1318;
    this.text1923 = text1923;
    this.textHighway = textHighway;
    this.textOther = textOther;
    this.textRural = textRural;
    this.textUrban = textUrban;
    this.textValueChart = textValueChart;
    this.totalTab = totalTab;
    this.weeklyTab = weeklyTab;
  }

  public abstract void setViewModel(@Nullable TrendsViewModel viewModel);

  @Nullable
  public TrendsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is not added to any parent, and no
    // layout params from a parent are applied.
    return ViewDataBinding.<FragmentTrendsBinding>inflateInternal(inflater, R.layout.fragment_trends, null, false, component);
  }

  @NonNull
  public static FragmentTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, LayoutInflater adds the inflated view to root.
    return ViewDataBinding.<FragmentTrendsBinding>inflateInternal(inflater, R.layout.fragment_trends, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTrendsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_trends, using the default component, without
    // inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrendsBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of bind is cast to this type using the fragment_trends layout id.
    return (FragmentTrendsBinding)bind(component, view, R.layout.fragment_trends);
  }
}
