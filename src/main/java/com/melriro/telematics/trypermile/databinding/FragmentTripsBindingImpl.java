/*
 * Binds the trips screen layout to a TripsViewModel. It uses a 9-slot view array: the root at 0,
 * the arrow icons at 1 and 2, the included toolbar at 3, and views with ids at 4 to 8.
 * setViewModel sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears
 * both under the lock, and only 0x2 sets the toolbar title and the arrow listeners. Arrow clicks
 * reach _internalCallbackOnClick with source id 1 for previous and 2 for next, and call the view
 * model current at click time.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melriro.telematics.trypermile.BR;
import com.melriro.telematics.trypermile.R;

public class FragmentTripsBindingImpl extends FragmentTripsBinding implements com.melriro.telematics.trypermile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 9 matches the array size given to mapBindings. Slot 0 takes toolbar_layout into slot
        // 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {3},
            new int[] {com.melriro.telematics.trypermile.R.layout.toolbar_layout});
        // Views with ids take slots 4 to 8, from titleText at 4 to emptyView at 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.titleText, 4);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.calendarText, 5);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.swipeRefresh, 6);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.list, 7);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.emptyView, 8);
    }
    // views
    @NonNull
    private final com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding toolbarLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentTripsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 9-slot array that the private constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentTripsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Follows the FragmentTripsBinding parameter order: slot 5 becomes calendarText, 7 list, 2
        // nextIcon, 1 previousIcon, 6 swipeRefresh and 4 titleText.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.toolbarLayout = (com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding) bindings[3];
        // Makes the toolbar a child binding. Later overrides also forward invalidation, pending
        // checks, lifecycle owner and execution to it.
        setContainedBinding(this.toolbarLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextIcon.setTag(null);
        this.previousIcon.setTag(null);
        // Ties this binding to the root view for lookups that start from the root.
        setRootTag(root);
        // listeners
        mCallback1 = new com.melriro.telematics.trypermile.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.melriro.telematics.trypermile.generated.callback.OnClickListener(this, 2);
        // Comes last, so both callbacks exist before the first pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1. That bit triggers no view work, so dropping it
                // changes nothing.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included toolbar also counts as pending here.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is reported as unhandled.
        if (BR.viewModel == variableId) {
            setViewModel((com.melriro.telematics.trypermile.ui.trips.TripsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melriro.telematics.trypermile.ui.trips.TripsViewModel ViewModel) {
        // Stored before the flag is set, so the next rebind or click uses the new model. Null is
        // allowed, and clicks then do nothing.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and clearing them in one locked step keeps any bit set after the
        // snapshot for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the 0x2 bit from invalidateAll sets the title and listeners; a pass with only 0x1
        // leaves them as they were.
        if ((dirtyFlags & 0x2L) != 0) {
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.trips));
            this.nextIcon.setOnClickListener(mCallback2);
            this.previousIcon.setOnClickListener(mCallback1);
        }
        // Runs every pass, so the toolbar's own pending bindings still apply.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 comes from mCallback1, which is attached to previousIcon.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.melriro.telematics.trypermile.ui.trips.TripsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model, the click is dropped.
                if (viewModelJavaLangObjectNull) {


                    viewModel.previousClick();
                }
                break;
            }
            // Source id 2 comes from mCallback2, which is attached to nextIcon.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.melriro.telematics.trypermile.ui.trips.TripsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Same null guard as case 1.
                if (viewModelJavaLangObjectNull) {


                    viewModel.nextClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
