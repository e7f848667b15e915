/*
 * Turns the app's data-bound layouts into binding objects in two steps. INTERNAL_LAYOUT_ID_LOOKUP
 * first maps a resource layout id to a small local constant, and that constant picks the switch
 * case that checks the root view's tag and builds the matching *BindingImpl. getLayoutId works the
 * other way, from a root tag back to the resource id, through InnerLayoutIdLookup.
 * convertBrIdToString turns BR ids into names through InnerBrLookup. Both lookup holders are
 * nested classes with their own static initializers, so each table is filled when its class is
 * first used.
 */
package com.melriro.telematics.trypermile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melriro.telematics.trypermile.databinding.FragmentDashboardBindingImpl;
import com.melriro.telematics.trypermile.databinding.FragmentHealthBindingImpl;
import com.melriro.telematics.trypermile.databinding.FragmentSettingsBindingImpl;
import com.melriro.telematics.trypermile.databinding.FragmentTrendsBindingImpl;
import com.melriro.telematics.trypermile.databinding.FragmentTripsBindingImpl;
import com.melriro.telematics.trypermile.databinding.RowSettingsBindingImpl;
import com.melriro.telematics.trypermile.databinding.ToolbarLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-bound layouts to their *BindingImpl classes. A layout's root carries the tag
 * "layout/<name>_0", which must match before its binding is created.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key. 0 therefore
   * means "not one of ours" and must never be used as a constant.
   */
  private static final int LAYOUT_FRAGMENTDASHBOARD = 1;

  private static final int LAYOUT_FRAGMENTHEALTH = 2;

  private static final int LAYOUT_FRAGMENTSETTINGS = 3;

  private static final int LAYOUT_FRAGMENTTRENDS = 4;

  private static final int LAYOUT_FRAGMENTTRIPS = 5;

  private static final int LAYOUT_ROWSETTINGS = 6;

  private static final int LAYOUT_TOOLBARLAYOUT = 7;

  /**
   * Maps R.layout ids to the constants above. It is sized for its seven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // A new data-bound layout needs an entry here, a LAYOUT_ constant, a switch case and an
    // InnerLayoutIdLookup key. Without this entry, getDataBinder returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melriro.telematics.trypermile.R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melriro.telematics.trypermile.R.layout.fragment_health, LAYOUT_FRAGMENTHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melriro.telematics.trypermile.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melriro.telematics.trypermile.R.layout.fragment_trends, LAYOUT_FRAGMENTTRENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melriro.telematics.trypermile.R.layout.fragment_trips, LAYOUT_FRAGMENTTRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melriro.telematics.trypermile.R.layout.row_settings, LAYOUT_ROWSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melriro.telematics.trypermile.R.layout.toolbar_layout, LAYOUT_TOOLBARLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not mapped here gives 0, and null lets the merged mapper ask the others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A mapped layout whose root has no tag throws instead of returning null, so no other mapper
      // gets a chance at it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the exact string for its layout. For example, a
      // fragment_health root passed with the fragment_dashboard id reaches case 1, fails the
      // equals test, and throws IllegalArgumentException naming the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEALTH: {
          if ("layout/fragment_health_0".equals(tag)) {
            return new FragmentHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_health is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRENDS: {
          if ("layout/fragment_trends_0".equals(tag)) {
            return new FragmentTrendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trends is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPS: {
          if ("layout/fragment_trips_0".equals(tag)) {
            return new FragmentTripsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trips is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWSETTINGS: {
          if ("layout/row_settings_0".equals(tag)) {
            return new RowSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARLAYOUT: {
          if ("layout/toolbar_layout_0".equals(tag)) {
            return new ToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_layout is invalid. Received: " + tag);
        }
      }
    }
    // Only an unmapped layout id gets here. Every constant put in the lookup has a case, and each
    // case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only <merge> layouts bind several roots, and none of the app's layouts is one.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag. The check below keeps that null from being
    // unboxed to int, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that was not put in InnerBrLookup, and that null is
    // returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters' mapper is returned so that the caller merges it in alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps BR ids to variable names. The five entries mirror the constants in BR, so a new bindable
   * variable needs an entry in both places.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.costModelUi, "costModelUi");
      sKeys.put(BR.hintEditText, "hintEditText");
      sKeys.put(BR.title, "title");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Maps root tags to R.layout ids, the inverse of the switch in getDataBinder. Each key must
   * equal the string its case compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/fragment_dashboard_0", com.melriro.telematics.trypermile.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_health_0", com.melriro.telematics.trypermile.R.layout.fragment_health);
      sKeys.put("layout/fragment_settings_0", com.melriro.telematics.trypermile.R.layout.fragment_settings);
      sKeys.put("layout/fragment_trends_0", com.melriro.telematics.trypermile.R.layout.fragment_trends);
      sKeys.put("layout/fragment_trips_0", com.melriro.telematics.trypermile.R.layout.fragment_trips);
      sKeys.put("layout/row_settings_0", com.melriro.telematics.trypermile.R.layout.row_settings);
      sKeys.put("layout/toolbar_layout_0", com.melriro.telematics.trypermile.R.layout.toolbar_layout);
    }
  }
}
