/*
 * Implements the settings-row binding by tracking which inputs changed in a bit set and applying
 * only the affected view updates on the next executeBindings pass. Setters and the observable
 * button-enable field set bits and request a rebind. executeBindings snapshots and clears the
 * bits, reads the CostModelUi properties, and pushes them to the checkboxes, edit text, switch and
 * button. Three inverse listeners work the other way, writing checkbox and text edits back into
 * the current CostModelUi.
 */
package com.melriro.telematics.trypermile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.melriro.telematics.trypermile.BR;
import com.melriro.telematics.trypermile.R;
import com.melriro.telematics.trypermile.http.model.request.CostModelUi;

public class RowSettingsBindingImpl extends RowSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // innerContainer has no bound expression, so it is mapped by id into binding slot 6. The
        // views with expressions fill slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.innerContainer, 6);
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView0;
    // listeners
    private InverseBindingListener checkBoxEmailandroidCheckedAttrChanged = new InverseBindingListener() {
        // Copies the checkbox state into the current CostModelUi's email property. If no
        // CostModelUi is set, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of costModelUi.email
            //         is costModelUi.setEmail()
            boolean callbackArg_0 = checkBoxEmail.isChecked();
            // costModelUi != null
            boolean costModelUiJavaLangObjectNull = false;
            // costModelUi
            CostModelUi costModelUi = mCostModelUi;

            costModelUiJavaLangObjectNull = (costModelUi) != (null);
            if (costModelUiJavaLangObjectNull) {


                costModelUi.setEmail(callbackArg_0);
            }
        }
    };
    private InverseBindingListener checkBoxSmsandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of costModelUi.phone
            //         is costModelUi.setPhone()
            boolean callbackArg_0 = checkBoxSms.isChecked();
            // costModelUi != null
            boolean costModelUiJavaLangObjectNull = false;
            // costModelUi
            CostModelUi costModelUi = mCostModelUi;

            costModelUiJavaLangObjectNull = (costModelUi) != (null);
            if (costModelUiJavaLangObjectNull) {


                costModelUi.setPhone(callbackArg_0);
            }
        }
    };
    /**
     * Reads the edit text as a String through TextViewBindingAdapter and stores it as the limit,
     * so typed text reaches the model on each text change without waiting for executeBindings.
     */
    private InverseBindingListener editTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of costModelUi.limit
            //         is costModelUi.setLimit()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editText);
            // costModelUi != null
            boolean costModelUiJavaLangObjectNull = false;
            // costModelUi
            CostModelUi costModelUi = mCostModelUi;

            costModelUiJavaLangObjectNull = (costModelUi) != (null);
            if (costModelUiJavaLangObjectNull) {


                costModelUi.setLimit(callbackArg_0);
            }
        }
    };
    // Dirty Flag
    private long mDirtyFlags = -1L;

    public RowSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array from the view tree. The slot order decides which
        // cast in the private constructor gets which view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RowSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local observable field count: slot 0, used for costModelUi.buttonIsEnable.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[5]
                , (MaterialCheckBox) bindings[3]
                , (MaterialCheckBox) bindings[4]
                , (TextInputEditText) bindings[2]
                , (LinearLayoutCompat) bindings[6]
                , (SwitchMaterial) bindings[1]
        );
        this.button.setTag(null);
        this.checkBoxEmail.setTag(null);
        this.checkBoxSms.setTag(null);
        this.editText.setTag(null);
        this.mboundView0 = (LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.titleSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing 0x10 replaces the initial -1. Because 0x10 is inside
            // every mask tested in executeBindings, the next pass updates every view and installs
            // the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare. A value of the wrong type for a
        // known id fails with ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.costModelUi == variableId) {
            setCostModelUi((CostModelUi) variable);
        } else if (BR.hintEditText == variableId) {
            setHintEditText((String) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCostModelUi(@Nullable CostModelUi CostModelUi) {
        // The field is stored before the flag is set, so the pass that follows reads the new
        // value. 0x2 makes that pass re-read every CostModelUi property and re-register the
        // button-enable observable.
        this.mCostModelUi = CostModelUi;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.costModelUi);
        super.requestRebind();
    }

    @Override
    public void setHintEditText(@Nullable String HintEditText) {
        this.mHintEditText = HintEditText;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 0x4 falls only under the 0x14 test, so a hint change touches just the edit text hint.
        notifyPropertyChanged(BR.hintEditText);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableBoolean registered through updateRegistration(0, ...) in
        // executeBindings. Any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeCostModelUiButtonIsEnable((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCostModelUiButtonIsEnable(ObservableBoolean CostModelUiButtonIsEnable, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so a setter running during this pass sets
        // fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String costModelUiLimit = null;
        boolean costModelUiButtonIsEnableGet = false;
        String hintEditText = mHintEditText;
        boolean costModelUiPhone = false;
        CostModelUi costModelUi = mCostModelUi;
        boolean costModelUiEnabled = false;
        String title = mTitle;
        boolean costModelUiEmail = false;
        ObservableBoolean costModelUiButtonIsEnable = null;

        if ((dirtyFlags & 0x13L) != 0) {


            if ((dirtyFlags & 0x12L) != 0) {

                // With a null CostModelUi these keep their defaults, so the checkboxes and switch
                // are unchecked and the edit text is set to null.
                if (costModelUi != null) {
                    // read costModelUi.limit
                    costModelUiLimit = costModelUi.getLimit();
                    // read costModelUi.email
                    costModelUiEmail = costModelUi.getEmail();
                    // read costModelUi.phone
                    costModelUiPhone = costModelUi.getPhone();
                    // read costModelUi.enabled
                    costModelUiEnabled = costModelUi.getEnabled();
                }
            }


            if ((dirtyFlags & 0x13L) != 0) {

                    if (costModelUi != null) {
                        // read costModelUi.buttonIsEnable
                        costModelUiButtonIsEnable = costModelUi.getButtonIsEnable();
                    }
                    // Re-registering on every 0x13 pass moves the listener from the previous
                    // ObservableBoolean to the new one, or drops it when the value is null, which
                    // also leaves the button disabled.
                    updateRegistration(0, costModelUiButtonIsEnable);


                    if (costModelUiButtonIsEnable != null) {
                        // read costModelUi.buttonIsEnable.get()
                        costModelUiButtonIsEnableGet = costModelUiButtonIsEnable.get();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.button.setEnabled(costModelUiButtonIsEnableGet);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBoxEmail, costModelUiEmail);
            CompoundButtonBindingAdapter.setChecked(this.checkBoxSms, costModelUiPhone);
            TextViewBindingAdapter.setText(this.editText, costModelUiLimit);
            CompoundButtonBindingAdapter.setChecked(this.titleSwitch, costModelUiEnabled);
        }
        // Listeners are attached only when bit 0x10 is set, and only invalidateAll sets it. So
        // they are installed on the first pass and not again on ordinary updates.
        if ((dirtyFlags & 0x10L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.checkBoxEmail, (CompoundButton.OnCheckedChangeListener)null, checkBoxEmailandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.checkBoxSms, (CompoundButton.OnCheckedChangeListener)null, checkBoxSmsandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.editText.setHint(hintEditText);
        }
        // After setTitle alone, dirtyFlags is 0x8. 0x8 & 0x18 is nonzero, so the switch text
        // updates, while 0x8 masked with 0x13, 0x12, 0x10 and 0x14 gives zero each time, so
        // nothing else changes.
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.titleSwitch, title);
        }
    }

    /* flag mapping
        flag 0 (0x1L): costModelUi.buttonIsEnable
        flag 1 (0x2L): costModelUi
        flag 2 (0x4L): hintEditText
        flag 3 (0x8L): title
        flag 4 (0x10L): null
    flag mapping end*/
}
