/*
 * Binds the trends screen layout to a TrendsViewModel. The static tables tell mapBindings how to
 * fill a 35-slot view array: the root includes the toolbar layout at slot 13, and views with ids
 * take slots 14 to 34. The private constructor hands those slots to the superclass fields, keeps
 * the toolbar binding and binds the five optional divider rows. State lives in mDirtyFlags:
 * setViewModel sets 0x1 and invalidateAll sets 0x2, and executeBindings takes and clears both
 * under the instance lock. Only 0x2 changes views, by setting the toolbar title and the two arrow
 * click listeners. Arrow clicks come back through _internalCallbackOnClick with source id 1 or 2
 * and call previousClick or nextClick on whatever view model is current at click time.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melriro.telematics.trypermile.BR;
import com.melriro.telematics.trypermile.R;

public class FragmentTrendsBindingImpl extends FragmentTrendsBinding implements com.melriro.telematics.trypermile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 35 equals the array size passed to mapBindings in the public constructor. Slot 0,
        // the root, takes toolbar_layout into slot 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {13},
            new int[] {com.melriro.telematics.trypermile.R.layout.toolbar_layout});
        // Each entry maps a view id to its slot in the bindings array, for example textValueChart
        // to 14 and text0006 to 34. Every slot must stay below 35.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.textValueChart, 14);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.seekbar, 15);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.divider, 16);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.weeklyTab, 17);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.totalTab, 18);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.calendarText, 19);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.swipeRefresh, 20);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.nestedScroll, 21);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.barChartMiles, 22);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.barChartCost, 23);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.barChartTrips, 24);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.barChartHoursPerTrip, 25);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.textRural, 26);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.textHighway, 27);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.textUrban, 28);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.textOther, 29);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.barChartHoursPerDay, 30);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.text0712, 31);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.text1318, 32);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.text1923, 33);
        sViewsWithIds.put(com.melriro.telematics.trypermile.R.id.text0006, 34);
    }
    // views
    @NonNull
    private final com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding toolbarLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout row3;
    /**
     * Nullable because slot 8 may hold no view; the constructor then leaves this field null
     * instead of binding it.
     */
    @Nullable
    private final com.melriro.telematics.trypermile.databinding.DividerLayoutBinding row3Divider;
    @NonNull
    private final android.widget.LinearLayout row4;
    @Nullable
    private final com.melriro.telematics.trypermile.databinding.DividerLayoutBinding row4Divider;
    @NonNull
    private final android.widget.LinearLayout row5;
    @Nullable
    private final com.melriro.telematics.trypermile.databinding.DividerLayoutBinding row5Divider;
    @NonNull
    private final android.widget.LinearLayout row6;
    @Nullable
    private final com.melriro.telematics.trypermile.databinding.DividerLayoutBinding row6Divider;
    @NonNull
    private final android.widget.LinearLayout row7;
    @Nullable
    private final com.melriro.telematics.trypermile.databinding.DividerLayoutBinding row7Divider;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback1 and mCallback2 forward to _internalCallbackOnClick with source ids 1 and 2.
     * executeBindings puts mCallback1 on previousIcon and mCallback2 on nextIcon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentTrendsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills the 35-slot array from sIncludes and
        // sViewsWithIds; the private constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentTrendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none exist, so onFieldChange never has
        // work. The casts follow the superclass parameter order, so slot 2 becomes nextIcon and
        // slot 1 becomes previousIcon.
        super(bindingComponent, root, 0
            , (com.melriro.telematics.trypermile.utils.view.barchart.BarChartView3) bindings[23]
            , (com.melriro.telematics.trypermile.utils.view.barchart.BarChartView3) bindings[30]
            , (com.melriro.telematics.trypermile.utils.view.barchart.BarChartView3) bindings[25]
            , (com.melriro.telematics.trypermile.utils.view.barchart.BarChartView3) bindings[22]
            , (com.melriro.telematics.trypermile.utils.view.barchart.BarChartView3) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.view.View) bindings[16]
            , (androidx.core.widget.NestedScrollView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            );
        this.toolbarLayout = (com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding) bindings[13];
        // Registers the toolbar as a child binding. invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings also forward to it explicitly.
        setContainedBinding(this.toolbarLayout);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read on this view, which leaves the view's tag unused.
        this.rootLayout.setTag(null);
        this.row3 = (android.widget.LinearLayout) bindings[3];
        this.row3.setTag(null);
        // Each divider is bound only when its slot is filled. Otherwise the field stays null, and
        // code that uses these fields must check for null.
        this.row3Divider = bindings[8] != null ? com.melriro.telematics.trypermile.databinding.DividerLayoutBinding.bind((android.view.View) bindings[8]) : null;
        this.row4 = (android.widget.LinearLayout) bindings[4];
        this.row4.setTag(null);
        this.row4Divider = bindings[9] != null ? com.melriro.telematics.trypermile.databinding.DividerLayoutBinding.bind((android.view.View) bindings[9]) : null;
        this.row5 = (android.widget.LinearLayout) bindings[5];
        this.row5.setTag(null);
        this.row5Divider = bindings[10] != null ? com.melriro.telematics.trypermile.databinding.DividerLayoutBinding.bind((android.view.View) bindings[10]) : null;
        this.row6 = (android.widget.LinearLayout) bindings[6];
        this.row6.setTag(null);
        this.row6Divider = bindings[11] != null ? com.melriro.telematics.trypermile.databinding.DividerLayoutBinding.bind((android.view.View) bindings[11]) : null;
        this.row7 = (android.widget.LinearLayout) bindings[7];
        this.row7.setTag(null);
        this.row7Divider = bindings[12] != null ? com.melriro.telematics.trypermile.databinding.DividerLayoutBinding.bind((android.view.View) bindings[12]) : null;
        this.nextIcon.setTag(null);
        this.previousIcon.setTag(null);
        // Ties this binding to the root view, so binding lookups that start from the root find
        // this instance.
        setRootTag(root);
        // listeners
        mCallback2 = new com.melriro.telematics.trypermile.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.melriro.telematics.trypermile.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners are built, so the first executeBindings never attaches a null
        // listener to the arrows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops a pending 0x1. Nothing is lost, because
                // executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the toolbar binding too, so the next pass rebuilds its state.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows this layout does not declare it.
        if (BR.viewModel == variableId) {
            setViewModel((com.melriro.telematics.trypermile.ui.trends.TrendsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melriro.telematics.trypermile.ui.trends.TrendsViewModel ViewModel) {
        // The model is stored before the dirty bit is set, so a rebind or a click that follows
        // sees the new value. A null model is accepted, and clicks then do nothing.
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
        // No observable fields are registered, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setViewModel or invalidateAll that runs
        // after the snapshot sets fresh bits for the next pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only 0x2 is tested. For example, dirtyFlags 0x1 from setViewModel skips this block, and
        // the title and listeners set earlier stay in place.
        if ((dirtyFlags & 0x2L) != 0) {
            // The title text is read from the string resource analytics through the root view's
            // resources.
            this.toolbarLayout.setTitle(getRoot().getResources().getString(R.string.analytics));
            this.nextIcon.setOnClickListener(mCallback2);
            this.previousIcon.setOnClickListener(mCallback1);
        }
        // Runs every pass, even when this block is skipped, so the toolbar binding's own pending
        // changes still apply.
        executeBindingsOn(toolbarLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 is mCallback1, which is attached to previousIcon.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.melriro.telematics.trypermile.ui.trends.TrendsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model set, the click is ignored.
                if (viewModelJavaLangObjectNull) {


                    viewModel.previousClick();
                }
                break;
            }
            // Source id 2 is mCallback2, which is attached to nextIcon.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.melriro.telematics.trypermile.ui.trends.TrendsViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // As in case 1, a click is dropped while no view model is set.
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
