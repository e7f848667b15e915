/*
 * Fills FragmentHealthBinding from a 20-slot array built by mapBindings. Slot 0 is the root
 * ConstraintLayout, 1 and 2 are LinearLayout containers, 3 and 4 are divider layouts, 5 is the
 * included toolbar, and 6 through 19 are the ID'd views. The constructor hands the fourteen view
 * slots to the superclass, binds the dividers through DividerLayoutBinding.bind, registers the
 * toolbar as a contained binding and invalidates, so the first executeBindings pass sets the
 * toolbar title. Only the toolbar takes part in invalidation, pending checks and lifecycle
 * forwarding.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melriro.telematics.trypermile.R;

@SuppressWarnings("unchecked")
public class FragmentHealthBindingImpl extends FragmentHealthBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 20 must equal the slot count given to mapBindings in the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {5},
            new int[] {R.layout.toolbar_layout});
        // Maps each view ID to its slot, so mapBindings stores, for example, the view with
        // R.id.historyList at slot 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 6);
        sViewsWithIds.put(R.id.progressCircle, 7);
        sViewsWithIds.put(R.id.imageStatus, 8);
        sViewsWithIds.put(R.id.status, 9);
        sViewsWithIds.put(R.id.powerText, 10);
        sViewsWithIds.put(R.id.emptyData, 11);
        sViewsWithIds.put(R.id.iconVehicle, 12);
        sViewsWithIds.put(R.id.vehicleText, 13);
        sViewsWithIds.put(R.id.subTitleVehicle, 14);
        sViewsWithIds.put(R.id.cardViewOpenAlarms, 15);
        sViewsWithIds.put(R.id.openAlarmsList, 16);
        sViewsWithIds.put(R.id.cardViewHistory, 17);
        sViewsWithIds.put(R.id.historyList, 18);
        sViewsWithIds.put(R.id.emptyViewLabel, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public FragmentHealthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHealthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: cardViewHistory comes
        // first from slot 17, and vehicleText comes last from slot 13.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[17]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // The toolbar from slot 5 becomes a contained binding, so its rebinds run through this
        // one.
        this.mboundView0 = (com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding) bindings[5];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // A divider slot may be empty, in which case the field stays null; these bindings are
        // never invalidated or checked for pending work.
        this.mboundView11 = bindings[3] != null ? DividerLayoutBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = bindings[4] != null ? DividerLayoutBinding.bind((android.view.View) bindings[4]) : null;
        setRootTag(root);
        // Sets the dirty bit and schedules the first binding pass.
        invalidateAll();
    }
    @Nullable
    private final DividerLayoutBinding mboundView11;
    @Nullable
    private final DividerLayoutBinding mboundView21;
    private final com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding mboundView0;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Propagates the invalidation to the toolbar, the only contained binding.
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
        // Pending toolbar work counts even when this binding's own bit is clear.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable ID without storing it.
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
            // Reading and clearing the flags under the lock keeps a later invalidateAll from being
            // lost; it sets the bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String toolbarTitle = null;

        // The string resource is read only when bit 0x1 is set, which invalidateAll guarantees for
        // the first pass.
        if ((dirtyFlags & 0x1L) != 0) {
                // read @string/dashboard
                toolbarTitle = getRoot().getResources().getString(R.string.dashboard);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.mboundView0.setTitle(toolbarTitle);
        }
        // Runs after setTitle so the toolbar applies the title in the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
