/*
 * Wires the dashboard fragment layout to its data-binding base class. The public constructor calls
 * mapBindings with 15 slots, guided by sIncludes, which places the toolbar_layout include at slot
 * 10 under root slot 0, and by sViewsWithIds, which maps view IDs to slots. The private
 * constructor passes those slots to FragmentDashboardBinding, binding each included section with
 * its own bind method, then invalidates so the first executeBindings pass sets the toolbar title.
 * A single dirty bit drives all rebinding.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melriro.telematics.trypermile.R;

@SuppressWarnings("unchecked")
public class FragmentDashboardBindingImpl extends FragmentDashboardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 must equal the slot count passed to mapBindings, covering slots 0 through 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {10},
            new int[] {R.layout.toolbar_layout});
        // Slots 1 and 2 are not listed; the constructor reads them as the LinearLayout and
        // FrameLayout containers and clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardHeaderMiles, 3);
        sViewsWithIds.put(R.id.cardHeaderBehavior, 4);
        sViewsWithIds.put(R.id.cardHeaderEmpty, 5);
        sViewsWithIds.put(R.id.totals, 6);
        sViewsWithIds.put(R.id.purchased, 7);
        sViewsWithIds.put(R.id.latestTrip, 8);
        sViewsWithIds.put(R.id.packages, 9);
        sViewsWithIds.put(R.id.swipeRefresh, 11);
        sViewsWithIds.put(R.id.cardViewLimit, 12);
        sViewsWithIds.put(R.id.textViewNotification, 13);
        sViewsWithIds.put(R.id.closeNotification, 14);
    }
    // views
    private final com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Each included section is bound only when
        // its slot was filled, otherwise null is passed, while plain views such as bindings[12]
        // are cast directly.
        super(bindingComponent, root, 0
            , bindings[4] != null ? CardHeaderBehaviorBinding.bind((android.view.View) bindings[4]) : null
            , bindings[5] != null ? CardHeaderEmptyBinding.bind((android.view.View) bindings[5]) : null
            , bindings[3] != null ? CardHeaderMilesBinding.bind((android.view.View) bindings[3]) : null
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , bindings[8] != null ? DashboardLatestTripsBinding.bind((android.view.View) bindings[8]) : null
            , bindings[9] != null ? DashboardPurchaseMoreBinding.bind((android.view.View) bindings[9]) : null
            , bindings[7] != null ? DashboardPurchasedBinding.bind((android.view.View) bindings[7]) : null
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , bindings[6] != null ? DashboardDrivingTotalsBinding.bind((android.view.View) bindings[6]) : null
            );
        this.mboundView0 = (com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding) bindings[10];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags on slots 0, 1 and 2 removes the markers mapBindings read; setRootTag
        // then tags the root with this binding.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the toolbar title is written on the next
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Also invalidates the included toolbar so its own bindings run again.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable ID and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means an invalidateAll arriving after this point
            // sets the bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String toolbarTitle = null;

        // Bit 0x1 is set only by invalidateAll, so the string resource is read on the first pass
        // and after each full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
                // read @string/dashboard
                toolbarTitle = getRoot().getResources().getString(R.string.dashboard);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView0.setTitle(toolbarTitle);
        }
        // Runs after setTitle so the toolbar applies the new title in this same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
