/*
 * Connects an OperationInputDataHolder to the cash operation screen. The keyboard container
 * llKeyboard is shown or hidden from data.showKeyboard, and textViewTotal shows data.input
 * formatted with data.decimalPlaces fraction digits, or nothing when input is null. setData and
 * changes to the three observable fields only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, recomputes only the outputs
 * whose bits are set, re-registers listeners on the current observable fields and writes the
 * views. The constructor ends with invalidateAll so that the first pass computes every output.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;

public class ActivityOperationCashBindingImpl extends ActivityOperationCashBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array filled by mapBindings. Slots 3 to 25
        // come from this table, while slots 0, 1 and 2 (the root ScrollView, textViewTotal and
        // llKeyboard) are located through their tags, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_operation_input, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.textView_labelInput, 5);
        sViewsWithIds.put(R.id.tilMode, 6);
        sViewsWithIds.put(R.id.teMode, 7);
        sViewsWithIds.put(R.id.tilText, 8);
        sViewsWithIds.put(R.id.teText, 9);
        sViewsWithIds.put(R.id.flow_input, 10);
        sViewsWithIds.put(R.id.keyboardButtonView1, 11);
        sViewsWithIds.put(R.id.keyboardButtonView2, 12);
        sViewsWithIds.put(R.id.keyboardButtonView3, 13);
        sViewsWithIds.put(R.id.keyboardButtonView4, 14);
        sViewsWithIds.put(R.id.keyboardButtonView5, 15);
        sViewsWithIds.put(R.id.keyboardButtonView6, 16);
        sViewsWithIds.put(R.id.keyboardButtonView7, 17);
        sViewsWithIds.put(R.id.keyboardButtonView8, 18);
        sViewsWithIds.put(R.id.keyboardButtonView9, 19);
        sViewsWithIds.put(R.id.keyboardButtonView00, 20);
        sViewsWithIds.put(R.id.keyboardButtonView0, 21);
        sViewsWithIds.put(R.id.keyboardButtonViewBackspace, 22);
        sViewsWithIds.put(R.id.view_continue, 23);
        sViewsWithIds.put(R.id.textView_confirm, 24);
        sViewsWithIds.put(R.id.textView_headline, 25);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityOperationCashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size, one more than the highest slot 25, so every index read by the
        // private constructor exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityOperationCashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields tracked, matching the ids 0, 1 and 2 passed to
        // updateRegistration and switched on in onFieldChange. The casts pick each view from its
        // slot, so a slot change in the table must be mirrored here.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[10]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[21]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[20]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[11]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[12]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[13]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[14]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[15]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[16]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[17]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[18]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[19]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[22]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[23]
            );
        // The tags were only needed to locate these views, so they are cleared once the views are
        // held in fields.
        this.llKeyboard.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewTotal.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass; without it the views would keep their layout defaults
        // until setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask tested in executeBindings (0x19, 0x1e, 0x1f), so
                // the next pass recomputes both the keyboard visibility and the total text.
                // Assigning instead of OR-ing loses nothing, because this bit already forces both
                // outputs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; this binding has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id of the data variable, the same id setData reports through
        // notifyPropertyChanged. Any other id is left alone and reported as not set by returning
        // false.
        if (12 == variableId) {
            setData((eu.dalmedex.pretixpos.ui.OperationInputDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.dalmedex.pretixpos.ui.OperationInputDataHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1e, so a new holder refreshes the keyboard visibility
            // and the total text and moves the listeners to its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 for showKeyboard, 1 for input
        // and 2 for decimalPlaces. A true result tells the base class a rebind is needed; unknown
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataShowKeyboard((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataInput((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
            case 2 :
                return onChangeDataDecimalPlaces((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataShowKeyboard(androidx.databinding.ObservableField<java.lang.Boolean> Data_showKeyboard, int fieldId) {
        // Only fieldId 0, a change of the field's value, marks bit 0x1; other ids are ignored and
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataInput(androidx.databinding.ObservableField<java.math.BigDecimal> Data_input, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is only in mask 0x1e, so an input change rebuilds the total text but
                    // leaves the keyboard visibility alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataDecimalPlaces(androidx.databinding.ObservableField<java.lang.Integer> Data_decimalPlaces, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 also falls under 0x1e, so the total is reformatted with the new
                    // digit count.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen under one lock, so a change arriving while the
            // views are written sets fresh bits and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataInputGetNull = false;
        eu.dalmedex.pretixpos.ui.OperationInputDataHolder data = mData;
        int dataShowKeyboardGetBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String dataDecimalPlacesGetJavaLangStringFormatArrayPlusViewToString = null;
        java.lang.String dataDecimalPlacesGetJavaLangStringFormatArrayPlusViewToStringF = null;
        boolean dataShowKeyboardGet = false;
        java.lang.Integer dataDecimalPlacesGet1 = null;
        java.lang.Boolean dataShowKeyboardGet1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataShowKeyboard = null;
        java.lang.String dataInputGetDoubleToString = null;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataInput = null;
        androidx.databinding.ObservableField<java.lang.Integer> dataDecimalPlaces = null;
        java.math.BigDecimal dataInputGet1 = null;

        // mDirtyFlags only receives bits 0x1 to 0x10, so when none of them is set this pass writes
        // no view.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is showKeyboard 0x1 plus data 0x8 plus the invalidate bit 0x10.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (data != null) {
                        // read data.showKeyboard
                        dataShowKeyboard = data.getShowKeyboard();
                    }
                    // Called even when the field is null, so the listener on a previous holder's
                    // field is dropped and the current field, if any, is watched.
                    updateRegistration(0, dataShowKeyboard);
                    if (dataShowKeyboard != null) {
                        // read data.showKeyboard.get()
                        dataShowKeyboardGet1 = dataShowKeyboard.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(data.showKeyboard.get())
                    dataShowKeyboardGet = androidx.databinding.ViewDataBinding.safeUnbox(dataShowKeyboardGet1);
                if((dirtyFlags & 0x19L) != 0) {
                    // dataShowKeyboardGet is false when the holder, the field or its Boolean is
                    // null, since safeUnbox maps null to false. In that case the keyboard becomes
                    // GONE rather than INVISIBLE, so it gives up its space in the layout.
                    if(dataShowKeyboardGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(data.showKeyboard.get()) ? View.VISIBLE : View.GONE
                    dataShowKeyboardGetBooleanTrueViewVISIBLEViewGONE = ((dataShowKeyboardGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1e is input 0x2 plus decimalPlaces 0x4 plus data 0x8 plus the invalidate bit 0x10.
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (data != null) {
                        // read data.input
                        dataInput = data.getInput();
                    }
                    // Same re-registration as for showKeyboard, under local id 1.
                    updateRegistration(1, dataInput);


                    if (dataInput != null) {
                        // read data.input.get()
                        dataInputGet1 = dataInput.get();
                    }


                    // read (data.input.get()) == (null)
                    dataInputGetNull = (dataInputGet1) == (null);
                    // read !((data.input.get()) == (null))
                    dataInputGetNull = !dataInputGetNull;
                if((dirtyFlags & 0x1eL) != 0) {
                    // After the negation, dataInputGetNull is true when input holds a value. In
                    // that case bit 0x40 enables the formatting block below; otherwise 0x20 is set
                    // and the text stays empty.
                    if(dataInputGetNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

                // decimalPlaces is read, and its listener registered under id 2, only on passes
                // where input holds a value.
                if (data != null) {
                    // read data.decimalPlaces
                    dataDecimalPlaces = data.getDecimalPlaces();
                }
                updateRegistration(2, dataDecimalPlaces);


                // The format string is built from the digit count. For example, decimalPlaces 2
                // and input 12.5 give "%.2f" and "12.50". String.format uses the default locale,
                // so the decimal separator follows the device settings.
                if (dataDecimalPlaces != null) {
                    // read data.decimalPlaces.get()
                    dataDecimalPlacesGet1 = dataDecimalPlaces.get();
                }


                // read "%." + data.decimalPlaces.get()
                dataDecimalPlacesGetJavaLangStringFormatArrayPlusViewToString = ("%." + dataDecimalPlacesGet1);
                // read ("%." + data.decimalPlaces.get()) + "f"
                dataDecimalPlacesGetJavaLangStringFormatArrayPlusViewToStringF = (dataDecimalPlacesGetJavaLangStringFormatArrayPlusViewToString) + ("f");
                // read String.format(("%." + data.decimalPlaces.get()) + "f", data.input.get())
                dataDecimalPlacesGetJavaLangStringFormatArrayPlusViewToString = (java.lang.String)(java.lang.String.format(dataDecimalPlacesGetJavaLangStringFormatArrayPlusViewToStringF, dataInputGet1));
        }
        // When input is null the text is "", so a cleared input empties textViewTotal instead of
        // leaving a stale number.
        if ((dirtyFlags & 0x1eL) != 0) {
                // read (data.input.get()) != (null) ? String.format(("%." + data.decimalPlaces.get()) + "f", data.input.get()) : ""
                dataInputGetDoubleToString = ((dataInputGetNull) ? (dataDecimalPlacesGetJavaLangStringFormatArrayPlusViewToString) : (""));
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs under the same 0x19 mask that computed the value, so the visibility is never
            // written from a value left at its default of 0.
            this.llKeyboard.setVisibility(dataShowKeyboardGetBooleanTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // The text is written whenever the input, decimalPlaces, data or invalidate bit was
            // dirty, including the empty string for a null input.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotal, dataInputGetDoubleToString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.showKeyboard
        flag 1 (0x2L): data.input
        flag 2 (0x4L): data.decimalPlaces
        flag 3 (0x8L): data
        flag 4 (0x10L): null
        flag 5 (0x20L): (data.input.get()) == (null)
        flag 6 (0x40L): (data.input.get()) != (null)
        flag 7 (0x80L): !safeUnbox(data.showKeyboard.get())
        flag 8 (0x100L): safeUnbox(data.showKeyboard.get())
    flag mapping end*/
}
