/*
 * Binds an OperationInputDataHolder to the amount-entry screen: four observable fields of the
 * holder drive the keypad row's visibility, the suggestion label's visibility, the input label's
 * text appearance and the formatted amount text. setData and changes to any observed field set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes those bits, reads only the
 * fields whose groups are dirty, and writes the matching views. Bits 0x1, 0x2, 0x4 and 0x8 stand
 * for the suggestion, showKeyboard, input and decimalPlaces fields, 0x10 for a new holder and 0x20
 * for a full invalidation. The higher bits are chosen inside executeBindings itself.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import eu.dalmedex.pretixpos.R;

public class ActivityOperationInputBindingImpl extends ActivityOperationInputBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no binding expression to its slot in the bindings array; slots 0
     * to 4 are absent here because they belong to the bound views whose tags the constructor
     * resets.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.space, 6);
        sViewsWithIds.put(R.id.flow_input, 7);
        sViewsWithIds.put(R.id.keyboardButtonView1, 8);
        sViewsWithIds.put(R.id.keyboardButtonView2, 9);
        sViewsWithIds.put(R.id.keyboardButtonView3, 10);
        sViewsWithIds.put(R.id.keyboardButtonView4, 11);
        sViewsWithIds.put(R.id.keyboardButtonView5, 12);
        sViewsWithIds.put(R.id.keyboardButtonView6, 13);
        sViewsWithIds.put(R.id.keyboardButtonView7, 14);
        sViewsWithIds.put(R.id.keyboardButtonView8, 15);
        sViewsWithIds.put(R.id.keyboardButtonView9, 16);
        sViewsWithIds.put(R.id.keyboardButtonView00, 17);
        sViewsWithIds.put(R.id.keyboardButtonView0, 18);
        sViewsWithIds.put(R.id.keyboardButtonViewBackspace, 19);
        sViewsWithIds.put(R.id.view_continue, 20);
        sViewsWithIds.put(R.id.textView_confirm, 21);
        sViewsWithIds.put(R.id.textView_headline, 22);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x20. That
     * bit lies in every group mask checked in executeBindings, so the first pass reads all fields.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityOperationInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the size of the bindings array, one slot for each view index 0 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityOperationInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many observable-field slots to reserve; executeBindings
        // fills slots 0 to 3 through updateRegistration. The casts pick views out of bindings by
        // the indices above, in the order the base constructor's parameters expect.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[7]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[18]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[17]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[8]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[9]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[10]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[11]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[12]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[13]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[14]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[15]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[16]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[19]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Space) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[20]
            );
        // Resets the tags of the five views whose slots are not listed in sViewsWithIds, indices 0
        // to 4.
        this.activityOperationInput.setTag(null);
        this.llKeyboard.setTag(null);
        this.textViewLabelInput.setTag(null);
        this.textViewLabelSuggested.setTag(null);
        this.textViewTotal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already falls in every group mask
                // (0x31, 0x32, 0x3c), so every branch of executeBindings runs.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the initial all-ones value, means executeBindings has
            // not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted and routed to setData. Any other id leaves state
        // untouched and returns false, so the caller knows it was not handled.
        if (12 == variableId) {
            setData((eu.dalmedex.pretixpos.ui.OperationInputDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable eu.dalmedex.pretixpos.ui.OperationInputDataHolder Data) {
        // Stores the holder before marking 0x10. That bit lies in all group masks, so the next
        // pass re-reads every field from the new holder. With a null holder, each view falls back
        // to its hidden or empty state.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies with the same id 12 so observers of this binding see the variable change, then
        // schedules executeBindings.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // localFieldId is the slot passed to updateRegistration in executeBindings: 0
            // suggestion, 1 showKeyboard, 2 input, 3 decimalPlaces. Returning true tells the base
            // class a rebind is needed.
            switch (localFieldId) {
                case 0 :
                    return onChangeDataSuggestion((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
                case 1 :
                    return onChangeDataShowKeyboard((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
                case 2 :
                    return onChangeDataInput((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
                case 3 :
                    return onChangeDataDecimalPlaces((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            }
            return false;
        }
        private boolean onChangeDataSuggestion(androidx.databinding.ObservableField<java.math.BigDecimal> DataSuggestion, int fieldId) {
            // Only fieldId 0, the whole-value change ObservableField reports when set, marks the
            // field dirty; any other id returns false and triggers nothing.
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeDataShowKeyboard(androidx.databinding.ObservableField<java.lang.Boolean> DataShowKeyboard, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeDataInput(androidx.databinding.ObservableField<java.math.BigDecimal> DataInput, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeDataDecimalPlaces(androidx.databinding.ObservableField<java.lang.Integer> DataDecimalPlaces, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                        // A decimalPlaces change sets 0x8, which only the 0x3c group reads, so
                        // only the amount text is reformatted.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            return false;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every branch below works from this one read of mData.
        eu.dalmedex.pretixpos.ui.OperationInputDataHolder data = mData;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataSuggestion = null;
        java.math.BigDecimal dataSuggestionGet = null;
        boolean dataSuggestionGetJavaLangObjectNull = false;
        int dataSuggestionViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> dataShowKeyboard = null;
        java.lang.Boolean dataShowKeyboardGet = null;
        boolean dataShowKeyboardGetUnboxed = false;
        int dataShowKeyboardViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataInput = null;
        java.math.BigDecimal dataInputGet = null;
        boolean dataInputGetJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.Integer> dataDecimalPlaces = null;
        java.lang.Integer dataDecimalPlacesGet = null;
        java.lang.String dataInputFormatted = null;
        java.lang.String dataInputText = null;
        int labelTextAppearanceLarge = 0;
        int labelTextAppearanceMedium = 0;
        int labelTextAppearance = 0;

        if ((dirtyFlags & 0x3fL) != 0) {

            // Group 0x31 (suggestion, new holder, full invalidation) drives the suggestion label's
            // visibility and the input label's text appearance.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (data != null) {
                        // read data.suggestion
                        dataSuggestion = data.getSuggestion();
                    }
                // Registers slot 0 on the current suggestion field so its later changes reach
                // onFieldChange. When the holder is null, null is passed and the slot drops any
                // earlier listener.
                updateRegistration(0, dataSuggestion);

                if (dataSuggestion != null) {
                    // read data.suggestion.get()
                    dataSuggestionGet = dataSuggestion.get();
                }

                // read data.suggestion.get() != null
                dataSuggestionGetJavaLangObjectNull = (dataSuggestionGet) != (null);
                if((dirtyFlags & 0x31L) != 0) {
                    // 0x40 / 0x80 pick the large or medium label text appearance
                    if(dataSuggestionGetJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // read data.suggestion.get() != null ? View.VISIBLE : View.GONE
                dataSuggestionViewVISIBLEViewGONE = ((dataSuggestionGetJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Group 0x32 covers showKeyboard plus the two whole-holder bits and affects only the
            // keypad row.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (data != null) {
                        // read data.showKeyboard
                        dataShowKeyboard = data.getShowKeyboard();
                    }
                updateRegistration(1, dataShowKeyboard);

                if (dataShowKeyboard != null) {
                    // read data.showKeyboard.get()
                    dataShowKeyboardGet = dataShowKeyboard.get();
                }

                // A null Boolean from a missing holder or unset field becomes false, so the keypad
                // is hidden instead of failing on unboxing.
                dataShowKeyboardGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(dataShowKeyboardGet);
                if((dirtyFlags & 0x32L) != 0) {
                    if(dataShowKeyboardGetUnboxed) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read data.showKeyboard.get() ? View.VISIBLE : View.GONE
                dataShowKeyboardViewVISIBLEViewGONE = ((dataShowKeyboardGetUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Group 0x3c includes decimalPlaces (0x8) as well as input, because a change of
            // precision alters the displayed text even when the amount itself stays the same.
            if ((dirtyFlags & 0x3cL) != 0) {
                    if (data != null) {
                        // read data.input
                        dataInput = data.getInput();
                    }
                // Slot 2 keeps input changes flowing to onChangeDataInput; null likewise clears
                // the slot.
                updateRegistration(2, dataInput);

                if (dataInput != null) {
                    // read data.input.get()
                    dataInputGet = dataInput.get();
                }

                // read data.input.get() != null
                dataInputGetJavaLangObjectNull = (dataInputGet) != (null);
                if((dirtyFlags & 0x3cL) != 0) {
                    // 0x200 marks that the input has to be formatted
                    if(dataInputGetJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }

        // Only the style picked above is looked up, so at most one of the two appearance locals
        // becomes non-zero.
        if ((dirtyFlags & 0x40L) != 0) {
            labelTextAppearanceLarge = androidx.appcompat.R.style.TextAppearance_AppCompat_Large;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            labelTextAppearanceMedium = androidx.appcompat.R.style.TextAppearance_AppCompat_Medium;
        }
        // Runs only when input is non-null. The pattern is built from decimalPlaces: with 2 places
        // and input 12.5 it becomes "%.2f" and yields "12.50". String.format uses the default
        // locale, so the decimal separator may be a comma.
        if ((dirtyFlags & 0x200L) != 0) {
                if (data != null) {
                    // read data.decimalPlaces
                    dataDecimalPlaces = data.getDecimalPlaces();
                }
            updateRegistration(3, dataDecimalPlaces);

            if (dataDecimalPlaces != null) {
                // read data.decimalPlaces.get()
                dataDecimalPlacesGet = dataDecimalPlaces.get();
            }

            dataInputFormatted = java.lang.String.format("%." + java.lang.String.valueOf(dataDecimalPlacesGet) + "f", dataInputGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Medium when a suggestion is present, large otherwise; guarded by the same mask
            // because both locals are only filled when 0x31 was dirty.
            labelTextAppearance = ((dataSuggestionGetJavaLangObjectNull) ? (labelTextAppearanceMedium) : (labelTextAppearanceLarge));
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // A null input shows an empty amount instead of formatted text.
            dataInputText = ((dataInputGetJavaLangObjectNull) ? (dataInputFormatted) : (""));
        }

            // Each view is written only when its own group is dirty; for example, a showKeyboard
            // change alone (0x2) touches llKeyboard and nothing else.
            if ((dirtyFlags & 0x32L) != 0) {
            this.llKeyboard.setVisibility(dataShowKeyboardViewVISIBLEViewGONE);
        }
            if ((dirtyFlags & 0x31L) != 0) {
            // setTextAppearance(int) exists only from API 23. On older builds the input label
            // keeps its layout appearance, while the suggestion label's visibility is still
            // updated.
            if (getBuildSdkInt() >= 23) {
                this.textViewLabelInput.setTextAppearance(labelTextAppearance);
            }
            this.textViewLabelSuggested.setVisibility(dataSuggestionViewVISIBLEViewGONE);
        }
            if ((dirtyFlags & 0x3cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotal, dataInputText);
        }
    }
}
