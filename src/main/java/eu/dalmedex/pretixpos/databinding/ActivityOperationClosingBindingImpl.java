/*
 * Binds an OperationInputDataHolder to a cash-count screen. It shows or hides the keypad and a
 * switch from the holder's showKeyboard flag, prints the input and theoretical amounts with two
 * decimals, and prints their difference in red when the theoretical amount exceeds the input.
 * setData and the three ObservableField listeners only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose sources changed. The constructor maps the layout into a 30-slot array, passes the
 * views to the superclass and calls invalidateAll, so the first pass writes every bound view.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.pretixpos.R;

import java.math.BigDecimal;

public class ActivityOperationClosingBindingImpl extends ActivityOperationClosingBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slots 6–29 in the bindings
     * array; slots 0–5 hold the root and the tagged views that executeBindings writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.activity_operation_input_inner, 6);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.view, 7);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.textView_labelTheoretical, 8);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.flow_theoretical, 9);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.textView_labelInput, 10);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.flow_input, 11);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.textView_labelDiff, 12);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.flow_diff, 13);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView1, 14);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView2, 15);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView3, 16);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView4, 17);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView5, 18);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView6, 19);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView7, 20);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView8, 21);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView9, 22);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView00, 23);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonView0, 24);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.keyboardButtonViewBackspace, 25);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.sw_eft, 26);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.view_continue, 27);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.textView_confirm, 28);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.textView_headline, 29);
    }

    /**
     * mapBindings walks the view tree under root and fills 30 slots: the tagged views by their tag
     * index and the views listed in sViewsWithIds by the index stored there.
     */
    public ActivityOperationClosingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityOperationClosingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields watched (showKeyboard, input, theoretical),
        // matching local ids 0, 1 and 2 in onFieldChange and updateRegistration. Each cast must
        // match the view type in that slot of the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[13]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[11]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[9]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[24]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[23]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[14]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[15]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[16]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[17]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[18]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[19]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[20]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[21]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[22]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[25]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Switch) bindings[26]
            , (android.widget.Switch) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[27]
            );
        // Clearing the tags removes the markers mapBindings used to find these views; setRootTag
        // then ties the root view to this binding.
        this.activityOperationInput.setTag(null);
        this.llKeyboard.setTag(null);
        this.swEmpty.setTag(null);
        this.textViewDiff.setTag(null);
        this.textViewTheoretical.setTag(null);
        this.textViewTotal.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the initial all-ones value with just the
                // invalidate-all bit; 0x10 is part of every mask in executeBindings, so the next
                // pass refreshes every bound view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id for the data variable, the same id setData passes to notifyPropertyChanged;
        // any other id returns false so the caller knows this binding has no such variable.
        if (12 == variableId) {
            setData((eu.dalmedex.pretixpos.ui.OperationInputDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.dalmedex.pretixpos.ui.OperationInputDataHolder Data) {
        // Flag 0x8 marks that the holder itself was replaced; every mask in executeBindings
        // includes it, so all views recompute from the new holder.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDataShowKeyboard((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataInput((androidx.databinding.ObservableField<BigDecimal>) object, fieldId);
            case 2 :
                return onChangeDataTheoretical((androidx.databinding.ObservableField<BigDecimal>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataShowKeyboard(androidx.databinding.ObservableField<java.lang.Boolean> DataShowKeyboard, int fieldId) {
        // ObservableField.set reports field id 0; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataInput(androidx.databinding.ObservableField<BigDecimal> DataInput, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTheoretical(androidx.databinding.ObservableField<BigDecimal> DataTheoretical, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets a fresh bit and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> dataShowKeyboard = null;
        boolean dataShowKeyboardGetValue = false;
        eu.dalmedex.pretixpos.ui.OperationInputDataHolder data = mData;
        androidx.databinding.ObservableField<BigDecimal> dataInput = null;
        java.math.BigDecimal dataInputGetValue = null;
        androidx.databinding.ObservableField<BigDecimal> dataTheoretical = null;
        int dataShowKeyboardViewVISIBLEViewGONE = 0;
        java.math.BigDecimal dataTheoreticalGetValue = null;
        java.math.BigDecimal dataTheoreticalSubtractDataInput = null;
        String diffString = null;
        int dataDiffCompareToBigDecimalZeroViewColorTextColorViewColorDalmedexBrandRed = 0;
        String dataTheoreticalGetValueJavaLangString = null;
        String dataInputGetValueJavaLangString = null;

        // 0x1f covers flags 0–4; when none is set, nothing is computed and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 combines the showKeyboard, data and invalidate-all bits.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (data != null) {
                            // read data.showKeyboard
                            dataShowKeyboard = data.getShowKeyboard();
                        }
                        // Moves the listener in slot 0 to the current holder's field, or drops it
                        // when there is none, so later set() calls reach onChangeDataShowKeyboard.
                        updateRegistration(0, dataShowKeyboard);

                        // read data.showKeyboard.get()
                        dataShowKeyboardGetValue = androidx.databinding.ViewDataBinding.safeUnbox(dataShowKeyboard != null ? dataShowKeyboard.get() : null);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(dataShowKeyboardGetValue) {
                                // These branch bits record which visibility was picked, as listed
                                // in the flag mapping; they are set only in the local copy.
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read data.showKeyboard.get() ? View.VISIBLE : View.GONE
                        dataShowKeyboardViewVISIBLEViewGONE = ((dataShowKeyboardGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            // 0x1e combines the input, theoretical, data and invalidate-all bits; both fields are
            // read together because the difference needs both.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (data != null) {
                        // read data.input
                        dataInput = data.getInput();
                        // read data.theoretical
                        dataTheoretical = data.getTheoretical();
                    }
                    updateRegistration(1, dataInput);
                    updateRegistration(2, dataTheoretical);


                    // read data.input.get()
                    dataInputGetValue = (dataInput != null ? dataInput.get() : null);
                    // read data.theoretical.get()
                    dataTheoreticalGetValue = (dataTheoretical != null ? dataTheoretical.get() : null);


                    // read String.format("%.2f", data.input.get())
                    dataInputGetValueJavaLangString = ((dirtyFlags & 0x1aL) != 0) ? String.format("%.2f", dataInputGetValue) : null;

                // read theoretical.subtract(input)
                if (dataTheoreticalGetValue != null) {
                    // Example: theoretical 100.00 minus input 95.50 gives 4.50.
                    dataTheoreticalSubtractDataInput = dataTheoreticalGetValue.subtract(dataInputGetValue);
                }
                // read String.format("%.2f", theoretical.subtract(input))
                diffString = String.format("%.2f", dataTheoreticalSubtractDataInput);
                // read theoretical.subtract(input).compareTo(BigDecimal.ZERO)
                dataDiffCompareToBigDecimalZeroViewColorTextColorViewColorDalmedexBrandRed = (dataTheoreticalSubtractDataInput != null ? dataTheoreticalSubtractDataInput.compareTo(java.math.BigDecimal.ZERO) : 0);
                if((dirtyFlags & 0x1eL) != 0) {
                    // A positive result means less was entered than expected.
                    if((dataDiffCompareToBigDecimalZeroViewColorTextColorViewColorDalmedexBrandRed) > (0)) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read (theoretical.subtract(input).compareTo(BigDecimal.ZERO)) > (0) ? @color/dalmedex_brand_red : @color/text_color
                    dataDiffCompareToBigDecimalZeroViewColorTextColorViewColorDalmedexBrandRed = ((dataDiffCompareToBigDecimalZeroViewColorTextColorViewColorDalmedexBrandRed) > (0)) ? (androidx.databinding.ViewDataBinding.getColorFromResource(textViewDiff, R.color.dalmedex_brand_red)) : (androidx.databinding.ViewDataBinding.getColorFromResource(textViewDiff, R.color.text_color));

                // 0x1c combines the theoretical, data and invalidate-all bits.
                if ((dirtyFlags & 0x1cL) != 0) {

                        // read String.format("%.2f", data.theoretical.get())
                        dataTheoreticalGetValueJavaLangString = String.format("%.2f", dataTheoreticalGetValue);
                }
            }
        }
        // The keypad and swEmpty share one visibility; GONE also removes them from the layout.
        if ((dirtyFlags & 0x19L) != 0) {

            this.llKeyboard.setVisibility(dataShowKeyboardViewVISIBLEViewGONE);
            this.swEmpty.setVisibility(dataShowKeyboardViewVISIBLEViewGONE);
        }
        // Text and color are set under the same mask, so the color always matches the difference
        // shown.
        if ((dirtyFlags & 0x1eL) != 0) {

            TextViewBindingAdapter.setText(this.textViewDiff, diffString);
            this.textViewDiff.setTextColor(dataDiffCompareToBigDecimalZeroViewColorTextColorViewColorDalmedexBrandRed);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.textViewTheoretical, dataTheoreticalGetValueJavaLangString);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.textViewTotal, dataInputGetValueJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): data.showKeyboard
        flag 1 (0x2L): data.input
        flag 2 (0x4L): data.theoretical
        flag 3 (0x8L): data
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): theoretical.subtract(input) not greater than zero -> @color/text_color
        flag 6 (0x40L): theoretical.subtract(input) greater than zero -> @color/dalmedex_brand_red
        flag 7 (0x80L): data.showKeyboard.get() false -> View.GONE
        flag 8 (0x100L): data.showKeyboard.get() true -> View.VISIBLE
    flag mapping end*/
}
