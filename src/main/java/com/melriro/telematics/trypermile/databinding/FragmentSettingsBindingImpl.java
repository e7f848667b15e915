/*
 * Connects the settings screen's views to a SettingsViewModel. It shows the view model's email and
 * phone LiveData in two text fields and sends each edit back through onEditEmail or onEditPhone.
 * It also sets titles on an included toolbar and on four included row_settings bindings. Every
 * change source has a bit in a 64-bit dirty mask. Setters and change callbacks set their bit under
 * the object lock. executeBindings takes the mask and clears it, updates only the views whose bits
 * are set, then runs the included bindings. invalidateAll sets the bit that triggers the one-time
 * title and text-watcher setup.
 */
package com.melriro.telematics.trypermile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melriro.telematics.trypermile.BR;
import com.melriro.telematics.trypermile.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.melriro.telematics.trypermile.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 13 slots in total. The root (slot 0) includes the toolbar in slot 4, and the
        // container in slot 1 includes the four settings rows in slots 5 to 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {4},
            new int[] {R.layout.toolbar_layout});
        sIncludes.setIncludes(1, 
            new String[] {"row_settings", "row_settings", "row_settings", "row_settings"},
            new int[] {5, 6, 7, 8},
            new int[] {R.layout.row_settings,
                R.layout.row_settings,
                R.layout.row_settings,
                R.layout.row_settings});
        // Plain views that have ids but no binding expressions are mapped by id to slots 9 to 12,
        // so that mapBindings captures them in the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefresh, 9);
        sViewsWithIds.put(R.id.titleSwitch, 10);
        sViewsWithIds.put(R.id.innerContainer, 11);
        sViewsWithIds.put(R.id.button, 12);
    }
    /**
     * The root layout from slot 0; mboundView1 is the slot 1 container that holds the four
     * included rows.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * A text-change listener tagged with source id 1; mCallback2 uses id 2, and
     * _internalCallbackOnTextChanged switches on these ids to tell email edits from phone edits.
     */
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback1;
    @NonNull
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback2;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 13-element array using the two static
        // tables; the private constructor then reads views from it by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local slots, matching case ids 0 to 6 in
        // onFieldChange. The casts must match the type of the view found at each slot index.
        super(bindingComponent, root, 7
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.melriro.telematics.trypermile.databinding.RowSettingsBinding) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
            , (com.melriro.telematics.trypermile.databinding.RowSettingsBinding) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding) bindings[4]
            , (com.melriro.telematics.trypermile.databinding.RowSettingsBinding) bindings[5]
            , (com.melriro.telematics.trypermile.databinding.RowSettingsBinding) bindings[7]
            );
        // Registers each included binding as contained by this one, so the child bindings are tied
        // to this parent binding.
        setContainedBinding(this.dailyLayout);
        // Clears the tags on the mapped views now that the array holds direct references to them.
        this.editTextEmail.setTag(null);
        this.editTextPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.programLayout);
        setContainedBinding(this.toolbarInclude);
        setContainedBinding(this.tripLayout);
        setContainedBinding(this.weeklyLayout);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Listeners for bindings
        mCallback1 = new com.melriro.telematics.trypermile.generated.callback.OnTextChanged(this, 1);
        mCallback2 = new com.melriro.telematics.trypermile.generated.callback.OnTextChanged(this, 2);
        // This must come after both callbacks are created, because the first pass installs them as
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the bit instead of OR-ing it, so only flag 8 is left set. Because
                // 0x100 is part of both the 0x1a0 and 0x1c0 masks, a full invalidation also
                // rereads email and phone.
                mDirtyFlags = 0x100L;
        }
        // Included bindings are invalidated too so their own views refresh; requestRebind then
        // schedules executeBindings.
        toolbarInclude.invalidateAll();
        tripLayout.invalidateAll();
        dailyLayout.invalidateAll();
        weeklyLayout.invalidateAll();
        programLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this mask is non-zero or if any included binding still has
        // pending work, returning at the first match.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (tripLayout.hasPendingBindings()) {
            return true;
        }
        if (dailyLayout.hasPendingBindings()) {
            return true;
        }
        if (weeklyLayout.hasPendingBindings()) {
            return true;
        }
        if (programLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false to report that this layout doesn't use it.
        if (BR.viewModel == variableId) {
            // The cast fails with ClassCastException if the value passed for viewModel is not a
            // SettingsViewModel.
            setViewModel((com.melriro.telematics.trypermile.ui.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melriro.telematics.trypermile.ui.settings.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 7 is included in both the 0x1a0 and 0x1c0 masks, so a new view model makes
            // executeBindings fetch and re-register both of its LiveData objects.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The same owner is passed on to every included binding. LiveData registered in slots 5
        // and 6 is observed using this owner.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        tripLayout.setLifecycleOwner(lifecycleOwner);
        dailyLayout.setLifecycleOwner(lifecycleOwner);
        weeklyLayout.setLifecycleOwner(lifecycleOwner);
        programLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observed object was registered under. Slots 5 and 6 come
        // from updateLiveDataRegistration in executeBindings. Returning true reports a change that
        // needs a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTripLayout((com.melriro.telematics.trypermile.databinding.RowSettingsBinding) object, fieldId);
            case 1 :
                return onChangeProgramLayout((com.melriro.telematics.trypermile.databinding.RowSettingsBinding) object, fieldId);
            case 2 :
                return onChangeDailyLayout((com.melriro.telematics.trypermile.databinding.RowSettingsBinding) object, fieldId);
            case 3 :
                return onChangeWeeklyLayout((com.melriro.telematics.trypermile.databinding.RowSettingsBinding) object, fieldId);
            case 4 :
                return onChangeToolbarInclude((com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding) object, fieldId);
            case 5 :
                return onChangeViewModelEmailLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelPhoneLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTripLayout(com.melriro.telematics.trypermile.databinding.RowSettingsBinding TripLayout, int fieldId) {
        // Only fieldId 0 sets the bit; a change to any other field of the row is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // No mask in executeBindings tests bit 0x1, so this bit only reports the
                    // change; the row refreshes itself through executeBindingsOn. The same holds
                    // for bits 0x2 to 0x10.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgramLayout(com.melriro.telematics.trypermile.databinding.RowSettingsBinding ProgramLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDailyLayout(com.melriro.telematics.trypermile.databinding.RowSettingsBinding DailyLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeeklyLayout(com.melriro.telematics.trypermile.databinding.RowSettingsBinding WeeklyLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarInclude(com.melriro.telematics.trypermile.databinding.ToolbarLayoutBinding ToolbarInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmailLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 is inside mask 0x1a0, so a new email value refreshes editTextEmail
                    // on the next pass.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x40 is inside mask 0x1c0, so a new phone value refreshes editTextPhone
                    // on the next pass.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailLiveDataGetValue = null;
        com.melriro.telematics.trypermile.ui.settings.SettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailLiveData = null;
        java.lang.String viewModelPhoneLiveDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneLiveData = null;

        // 0x1e0 covers bits 5 to 8: email, phone, view model and full invalidation. Row and
        // toolbar bits skip this block.
        if ((dirtyFlags & 0x1e0L) != 0) {



                // 0x1a0 is 0x20 plus 0x80 plus 0x100. For example, setViewModel sets 0x80, and
                // 0x80 & 0x1a0 is non-zero, so the email branch runs.
                if ((dirtyFlags & 0x1a0L) != 0) {

                        // With a null view model the LiveData stays null. The registration below
                        // then has nothing to observe, and the text field receives null.
                        if (viewModel != null) {
                            // read viewModel.emailLiveData
                            viewModelEmailLiveData = viewModel.getEmailLiveData();
                        }
                        // Registering under slot 5 sends later value changes to onFieldChange case
                        // 5, which sets bit 0x20.
                        updateLiveDataRegistration(5, viewModelEmailLiveData);


                        if (viewModelEmailLiveData != null) {
                            // read viewModel.emailLiveData.getValue()
                            viewModelEmailLiveDataGetValue = viewModelEmailLiveData.getValue();
                        }
                }
                // 0x1c0 is 0x40 plus 0x80 plus 0x100, so a phone change, a new view model or a
                // full invalidation enters this branch.
                if ((dirtyFlags & 0x1c0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.phoneLiveData
                            viewModelPhoneLiveData = viewModel.getPhoneLiveData();
                        }
                        updateLiveDataRegistration(6, viewModelPhoneLiveData);


                        if (viewModelPhoneLiveData != null) {
                            // read viewModel.phoneLiveData.getValue()
                            viewModelPhoneLiveDataGetValue = viewModelPhoneLiveData.getValue();
                        }
                }
        }
        // Runs only after invalidateAll: it sets fixed titles from string resources and installs
        // the text watchers once.
        if ((dirtyFlags & 0x100L) != 0) {

            this.dailyLayout.setTitle(this.getRoot().getResources().getString(R.string.daily_cost));
            // Only the on-change callback is installed; the before-change, after-change and
            // inverse listeners are null. Edits therefore reach the view model only through
            // onEditEmail, with no two-way binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback1
            , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback2
            , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
            , (androidx.databinding.InverseBindingListener)null);
            this.programLayout.setTitle(this.getRoot().getResources().getString(R.string.program_cost));
            this.toolbarInclude.setTitle(this.getRoot().getResources().getString(R.string.settings));
            this.tripLayout.setTitle(this.getRoot().getResources().getString(R.string.trip_cost));
            this.weeklyLayout.setTitle(this.getRoot().getResources().getString(R.string.weekly_cost));
        }
        // Uses the value read above, so the text is set even when it is null.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextEmail, viewModelEmailLiveDataGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextPhone, viewModelPhoneLiveDataGetValue);
        }
        // Included bindings run after this binding's own views, in a fixed order.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(tripLayout);
        executeBindingsOn(dailyLayout);
        executeBindingsOn(weeklyLayout);
        executeBindingsOn(programLayout);
    }
    /**
     * Runs on each text change in either field. sourceId 1 is email and 2 is phone. mViewModel is
     * read once into a local, and while it is null the edit is dropped. Only the new text is
     * forwarded; the start, before and count arguments are unused.
     */
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.melriro.telematics.trypermile.ui.settings.SettingsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEditEmail(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEditPhone(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tripLayout
        flag 1 (0x2L): programLayout
        flag 2 (0x4L): dailyLayout
        flag 3 (0x8L): weeklyLayout
        flag 4 (0x10L): toolbarInclude
        flag 5 (0x20L): viewModel.emailLiveData
        flag 6 (0x40L): viewModel.phoneLiveData
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
