/*
 * Binds the observable fields of a ReceiptConfirmationDataHolder to the views of the receipt
 * confirmation layout for this layout variant. The constructor maps the inflated tree into a
 * 31-slot array and hands the views to the parent. It then calls invalidateAll, so the first pass
 * binds everything. Each change to a field, and each new holder passed to setData, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the lock,
 * re-reads only the affected fields, and writes text and visibility only to views whose masks
 * overlap the bits: bits 0x1 to 0x40 are the seven observed fields, 0x80 the holder and 0x100 a
 * full refresh.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class FragmentReceiptConfirmationBindingW480dpImpl extends FragmentReceiptConfirmationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression still get fixed slots, 16 to 30, after the bound
        // views in slots 0 to 15, so the constructor can pass them to the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_successful_sale, 16);
        sViewsWithIds.put(R.id.view, 17);
        sViewsWithIds.put(R.id.splitView, 18);
        sViewsWithIds.put(R.id.keyboardButtonView1, 19);
        sViewsWithIds.put(R.id.keyboardButtonView2, 20);
        sViewsWithIds.put(R.id.keyboardButtonView3, 21);
        sViewsWithIds.put(R.id.keyboardButtonView4, 22);
        sViewsWithIds.put(R.id.keyboardButtonView5, 23);
        sViewsWithIds.put(R.id.keyboardButtonView6, 24);
        sViewsWithIds.put(R.id.keyboardButtonView7, 25);
        sViewsWithIds.put(R.id.keyboardButtonView8, 26);
        sViewsWithIds.put(R.id.keyboardButtonView9, 27);
        sViewsWithIds.put(R.id.keyboardButtonView0, 28);
        sViewsWithIds.put(R.id.keyboardButtonView00, 29);
        sViewsWithIds.put(R.id.keyboardButtonViewBackspace, 30);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;

    public FragmentReceiptConfirmationBindingW480dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the length of the bindings array, slots 0 to 30; it must grow if a view with an id
        // is added to the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentReceiptConfirmationBindingW480dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, local ids 0 to 6 in onFieldChange. The casts must
        // follow the parent constructor's parameter order, or views land in the wrong fields or
        // fail with ClassCastException.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[28]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[29]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[19]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[20]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[21]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[22]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[23]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[24]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[25]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[26]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[27]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[30]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            );
        // Once mapBindings has located the bound views, their tags are cleared so no layout marker
        // stays on them.
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.progressBarSuccess.setTag(null);
        this.root.setTag(null);
        this.textView19.setTag(null);
        this.textView7.setTag(null);
        this.textViewChange.setTag(null);
        this.textViewGiven.setTag(null);
        this.textViewLabelChange.setTag(null);
        this.textViewLabelGiven.setTag(null);
        this.textViewLabelInput.setTag(null);
        this.textViewTotal.setTag(null);
        this.viewContinue.setTag(null);
        this.viewOptions.setTag(null);
        // setRootTag links root to this binding before the first rebind is requested.
        setRootTag(root);
        // Called last because the rebind it schedules reads every field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which is enough: every mask in executeBindings
                // includes 0x100, so all outputs are recomputed anyway.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, which tells the caller this layout has no such variable.
        boolean variableSet = true;
        // 12 is the binding id of the "data" variable
        if (12 == variableId) {
            setData((eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder Data) {
        // The holder is stored before its bit is set, so the next executeBindings sees it. 0x80 is
        // in every mask, so a new holder refreshes every view and moves every observer
        // registration to its fields.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration for that field; returning true asks
        // for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataReceipt((androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt>) object, fieldId);
            case 1 :
                return onChangeDataTotal((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
            case 2 :
                return onChangeDataPaymentType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataGiven((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
            case 4 :
                return onChangeDataConfirming((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeDataStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataPrinting((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataReceipt(androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt> DataReceipt, int fieldId) {
        // ObservableField.set reports field id 0, so only a whole-value change marks the receipt
        // bit 0x1; any other id returns false and nothing is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTotal(androidx.databinding.ObservableField<java.math.BigDecimal> DataTotal, int fieldId) {
        // Same rule as for the receipt, with bit 0x2 for total.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPaymentType(androidx.databinding.ObservableField<java.lang.String> DataPaymentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataGiven(androidx.databinding.ObservableField<java.math.BigDecimal> DataGiven, int fieldId) {
        // Bit 0x8 for given; it feeds both the given and the change texts.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataConfirming(androidx.databinding.ObservableField<java.lang.Boolean> DataConfirming, int fieldId) {
        // Bit 0x10 for confirming, which drives five visibilities and the busy state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataStatusText(androidx.databinding.ObservableField<java.lang.String> DataStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataPrinting(androidx.databinding.ObservableField<java.lang.Integer> DataPrinting, int fieldId) {
        // Bit 0x40 for printing, which only feeds the busy state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared in one locked step, so a change that arrives while views
        // are being written sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder data = mData;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataTotal = null;
        java.math.BigDecimal dataTotalGet = null;
        java.lang.String textViewGivenText = null;
        java.lang.String textViewChangeText = null;
        int dataTotalCompareToZero = 0;
        java.lang.String labelInput = null;
        java.lang.String textViewTotalText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataConfirming = null;
        java.lang.Boolean dataConfirmingGet = null;
        boolean safeUnboxDataConfirming = false;
        boolean notConfirming = false;
        int confirmingVisibility = 0;
        androidx.databinding.ObservableField<java.lang.String> dataStatusText = null;
        java.lang.String dataStatusTextGet = null;
        boolean dataPrintingPositive = false;

        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x18b is full refresh, holder, given, total or receipt: the inputs of the given,
            // change, label and total texts.
            if ((dirtyFlags & 0x18bL) != 0) {
                    androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt> dataReceipt = null;
                    androidx.databinding.ObservableField<java.math.BigDecimal> dataGiven = null;

                    if (data != null) {
                        // read data.receipt
                        dataReceipt = data.getReceipt();
                        // read data.total
                        dataTotal = data.getTotal();
                        // read data.given
                        dataGiven = data.getGiven();
                    }
                    // updateRegistration points each slot at the current observable, or at null
                    // when there is no holder, so the fields of an earlier holder stop causing
                    // rebinds.
                    updateRegistration(0, dataReceipt);
                    updateRegistration(1, dataTotal);
                    updateRegistration(3, dataGiven);

                    eu.dalmedex.libpretixsync.models.Receipt dataReceiptGet = null;
                    if (dataReceipt != null) {
                        // read data.receipt.get()
                        dataReceiptGet = dataReceipt.get();
                    }

                    if (dataTotal != null) {
                        // read data.total.get()
                        dataTotalGet = dataTotal.get();
                    }

                    java.math.BigDecimal dataGivenGet = null;
                    if (dataGiven != null) {
                        // read data.given.get()
                        dataGivenGet = dataGiven.get();
                    }

                    java.lang.String dataReceiptCurrency = null;
                    if (dataReceiptGet != null) {
                        // read data.receipt.get().currency
                        dataReceiptCurrency = dataReceiptGet.getCurrency();
                    }

                    java.math.BigDecimal dataGivenSubtractDataTotal = null;
                    // Change is given minus total, for example 20.00 given and 12.50 total gives
                    // 7.50, formatted in the receipt's currency.
                    if (dataGivenGet != null) {
                        // read data.given.get().subtract(data.total.get())
                        dataGivenSubtractDataTotal = dataGivenGet.subtract(dataTotalGet);
                    }

                    // 0x189 leaves out total, so the given text is formatted again only when
                    // given, receipt, holder or full refresh is dirty.
                    if ((dirtyFlags & 0x189L) != 0) {
                        textViewGivenText = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataGivenGet, dataReceiptCurrency);
                    }

                    textViewChangeText = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataGivenSubtractDataTotal, dataReceiptCurrency);

                    // 0x182 is total, holder or full refresh: only these can flip the sign that
                    // picks the label.
                    if ((dirtyFlags & 0x182L) != 0) {

                            if (dataTotalGet != null) {
                                // read data.total.get().compareTo(@java.math.BigDecimal@.ZERO)
                                dataTotalCompareToZero = dataTotalGet.compareTo(java.math.BigDecimal.ZERO);
                            }

                        // a negative total is shown as a payout
                        boolean dataTotalNegative = dataTotalCompareToZero < 0;
                        if(dataTotalNegative) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }

                        // For example, a total of -5.00 selects the payout label, while the total
                        // text below shows 5.00 through abs(). A null total keeps the comparison
                        // result at 0 and selects the total label.
                        labelInput = ((dataTotalNegative) ? (textViewLabelInput.getResources().getString(R.string.label_payout)) : (textViewLabelInput.getResources().getString(R.string.label_total)));
                    }

                    if ((dirtyFlags & 0x183L) != 0) {
                        textViewTotalText = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataTotalGet != null ? dataTotalGet.abs() : null, dataReceiptCurrency);
                    }
            }

                // 0x196 is full refresh, holder, confirming, payment type or total: everything
                // that can change the confirming views or the change views.
                if ((dirtyFlags & 0x196L) != 0) {

                        if (data != null) {
                            // read data.confirming
                            dataConfirming = data.getConfirming();
                        }
                        updateRegistration(4, dataConfirming);

                        if (dataConfirming != null) {
                            // read data.confirming.get()
                            dataConfirmingGet = dataConfirming.get();
                        }

                    // safeUnbox turns a null Boolean into false, so a missing confirming field
                    // counts as not confirming.
                    safeUnboxDataConfirming = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirmingGet);
                    notConfirming = !safeUnboxDataConfirming;
                    if(notConfirming) {
                            // 0x400 records "not confirming", which below enables the check for a
                            // positive total.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                    if((dirtyFlags & 0x190L) != 0) {
                        if(notConfirming) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }

                    // confirmingVisibility stays 0 (VISIBLE) unless confirming is true; then it
                    // becomes 8 (GONE) for the five views written further down.
                    if ((dirtyFlags & 0x190L) != 0 && safeUnboxDataConfirming) {
                        confirmingVisibility = 8;
                    }
                }
                // 0x1a0 is status text, holder or full refresh.
                if ((dirtyFlags & 0x1a0L) != 0) {

                        if (data != null) {
                            // read data.statusText
                            dataStatusText = data.getStatusText();
                        }
                        updateRegistration(5, dataStatusText);

                        if (dataStatusText != null) {
                            // read data.statusText.get()
                            dataStatusTextGet = dataStatusText.get();
                        }
                }
                // 0x1f0 covers the inputs of the busy state (printing and confirming) plus status
                // text, whose visibility depends on busy.
                if ((dirtyFlags & 0x1f0L) != 0) {
                        androidx.databinding.ObservableField<java.lang.Integer> dataPrinting = null;

                        if (data != null) {
                            // read data.printing
                            dataPrinting = data.getPrinting();
                        }
                        updateRegistration(6, dataPrinting);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(data.printing.get()) > 0
                    dataPrintingPositive = androidx.databinding.ViewDataBinding.safeUnbox(dataPrinting != null ? dataPrinting.get() : null) > 0;
                    if(dataPrintingPositive) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
        }
        boolean dataTotalPositive = false;

        // This runs only when not confirming. Total is read again here because the 0x18b block is
        // skipped when only confirming or payment type changed. When total is null the fallback
        // compare value is 0, which is not positive.
        if ((dirtyFlags & 0x400L) != 0) {

                if (data != null) {
                    // read data.total
                    dataTotal = data.getTotal();
                }
                updateRegistration(1, dataTotal);

                if (dataTotal != null) {
                    // read data.total.get()
                    dataTotalGet = dataTotal.get();
                }

            // read data.total.get().compareTo(@java.math.BigDecimal@.ZERO) > 0
            dataTotalPositive = (dataTotalGet != null ? dataTotalGet.compareTo(java.math.BigDecimal.ZERO) : dataTotalCompareToZero) > 0;
        }
        // When not printing, busy depends on confirming alone. Confirming is read again because
        // the 0x196 block does not run when only printing or status text changed.
        if ((dirtyFlags & 0x8000000L) != 0) {

                if (data != null) {
                    // read data.confirming
                    dataConfirming = data.getConfirming();
                }
                updateRegistration(4, dataConfirming);

            safeUnboxDataConfirming = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirming != null ? dataConfirming.get() : dataConfirmingGet);
        }

        if ((dirtyFlags & 0x196L) != 0) {

                // the change display only applies while not confirming
                if(!notConfirming) {
                    dataTotalPositive = false;
                }

                if(dataTotalPositive) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
        }
        else {
            // If none of the change inputs are dirty, dataTotalPositive is not used later, since
            // the change views are not written.
            dataTotalPositive = false;
        }
        boolean busy = false;
        int imageViewVisibility = 0;
        int progressBarSuccessVisibility = 0;

        if ((dirtyFlags & 0x1f0L) != 0) {

                // printing or confirming
                busy = dataPrintingPositive || safeUnboxDataConfirming;

                if(busy) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
                if((dirtyFlags & 0x1d0L) != 0) {
                    if(busy) {
                            dirtyFlags |= 0x5000000L;
                    }
                    else {
                            dirtyFlags |= 0x2800000L;
                    }
                }
                if((dirtyFlags & 0x1d0L) != 0) {
                    // While busy, imageView is hidden (8, GONE) and the progress bar is shown (0,
                    // VISIBLE); otherwise the two swap.
                    imageViewVisibility = busy ? 8 : 0;
                    progressBarSuccessVisibility = busy ? 0 : 8;
                }
        }
        boolean dataPaymentTypeCash = false;

        // 0x40000 is set only when not confirming and the total is above zero, so the payment type
        // is read only in that case. "cash".equals tolerates a null value.
        if ((dirtyFlags & 0x40000L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> dataPaymentType = null;

                if (data != null) {
                    // read data.paymentType
                    dataPaymentType = data.getPaymentType();
                }
                updateRegistration(2, dataPaymentType);

            dataPaymentTypeCash = "cash".equals(dataPaymentType != null ? dataPaymentType.get() : null);
        }
        boolean statusTextPresent = false;

        // 0x1000 is set only when busy. Status text is read again because the 0x1a0 block is
        // skipped when only printing or confirming changed.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (data != null) {
                    // read data.statusText
                    dataStatusText = data.getStatusText();
                }
                updateRegistration(5, dataStatusText);

                if (dataStatusText != null) {
                    // read data.statusText.get()
                    dataStatusTextGet = dataStatusText.get();
                }

            statusTextPresent = dataStatusTextGet != null;
        }
        int textView19Visibility = 0;

        if ((dirtyFlags & 0x1f0L) != 0) {

                // Status text shows only while busy and non-null. For example, printing 0 and not
                // confirming hides it even when a text is set; an empty string while busy still
                // shows.
                if(!busy) {
                    statusTextPresent = false;
                }

                if(statusTextPresent) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }

                textView19Visibility = statusTextPresent ? 0 : 8;
        }
        int changeVisibility = 0;

        if ((dirtyFlags & 0x196L) != 0) {

                // given and change are only shown for cash payments with a positive total
                if(!dataTotalPositive) {
                    dataPaymentTypeCash = false;
                }

                if(dataPaymentTypeCash) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }

                changeVisibility = dataPaymentTypeCash ? 0 : 8;
        }

        // Each view is written only when its own inputs are dirty, so an unrelated change leaves
        // it untouched.
        if ((dirtyFlags & 0x1d0L) != 0) {
            this.imageView.setVisibility(imageViewVisibility);
            this.progressBarSuccess.setVisibility(progressBarSuccessVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.imageView2.setVisibility(confirmingVisibility);
            this.mboundView2.setVisibility(confirmingVisibility);
            this.textView7.setVisibility(confirmingVisibility);
            this.viewContinue.setVisibility(confirmingVisibility);
            this.viewOptions.setVisibility(confirmingVisibility);
        }
        if ((dirtyFlags & 0x196L) != 0) {
            this.mboundView9.setVisibility(changeVisibility);
            this.textViewChange.setVisibility(changeVisibility);
            this.textViewGiven.setVisibility(changeVisibility);
            this.textViewLabelChange.setVisibility(changeVisibility);
            this.textViewLabelGiven.setVisibility(changeVisibility);
        }
        // The status text is updated whenever it changes, even while textView19 is hidden.
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, dataStatusTextGet);
        }
        if ((dirtyFlags & 0x1f0L) != 0) {
            this.textView19.setVisibility(textView19Visibility);
        }
        // Uses 0x18b, the same condition as the block that computed textViewChangeText.
        if ((dirtyFlags & 0x18bL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewChange, textViewChangeText);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGiven, textViewGivenText);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLabelInput, labelInput);
        }
        if ((dirtyFlags & 0x183L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotal, textViewTotalText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
