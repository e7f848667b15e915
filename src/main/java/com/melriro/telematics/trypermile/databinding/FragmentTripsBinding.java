/*
 * Abstract base for the trips screen binding. It holds the seven views the layout exposes as
 * public final fields, plus the bindable TripsViewModel that subclasses set through setViewModel.
 * The static inflate and bind entry points all resolve to R.layout.fragment_trips. The overloads
 * without a component fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads, which pass the component through to ViewDataBinding.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melriro.telematics.trypermile.R;
import com.melriro.telematics.trypermile.ui.trips.TripsViewModel;

public abstract class FragmentTripsBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView calendarText;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final AppCompatImageView previousIcon;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  protected TripsViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * FragmentTripsBindingImpl passes 0.
   */
  protected FragmentTripsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView calendarText, AppCompatTextView emptyView, RecyclerView list,
      AppCompatImageView nextIcon, AppCompatImageView previousIcon,
      SwipeRefreshLayout swipeRefresh, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarText = calendarText;
    this.emptyView = emptyView;
    this.list = list;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable TripsViewModel viewModel);

  @Nullable
  public TripsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object instead of a DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_trips, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_trips into root according to attachToRoot and returns the
    // binding created for that layout.
    return ViewDataBinding.<FragmentTripsBinding>inflateInternal(inflater, R.layout.fragment_trips, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object instead of a DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_trips, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a detached view tree, so the caller must add the root
    // to a parent.
    return ViewDataBinding.<FragmentTripsBinding>inflateInternal(inflater, R.layout.fragment_trips, null, false, component);
  }

  public static FragmentTripsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is taken as an Object instead of a DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentTripsBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the fragment_trips layout id and casts the result to
    // this type.
    return (FragmentTripsBinding)bind(component, view, R.layout.fragment_trips);
  }
}
