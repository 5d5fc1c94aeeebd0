/*
 * Keeps the sale screen's views in step with a ChangeDataHolder: the amount texts, the total or
 * payout label, and which panels show while confirming, printing or taking cash. setData or
 * setVariable stores the holder and sets bit 0x100. Each of the holder's eight observable fields
 * is registered under a local id from 0 to 7, so a change to one of them sets its own bit through
 * onFieldChange. executeBindings later takes and clears all bits at once, reads only the fields
 * whose masks are hit, derives strings and visibility values, and writes them to the views. After
 * construction, every access to mDirtyFlags happens inside synchronized(this).
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;

/**
 * Extends FragmentSaleBinding, whose constructor receives the typed views. This class adds the two
 * ConstraintLayouts held below, plus all dirty tracking and the binding logic.
 */
public class FragmentSaleBindingW480dpH550dpImpl extends FragmentSaleBinding  {

    /**
     * No included layouts, so mapBindings resolves every view from this root alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each key with a slot index from 17 to 30. These are views that take part in no
     * expression but still need a slot; mapBindings places each view it finds into the slot given
     * here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(2131428762, 17);
        // splitView lands in slot 18, which the constructor passes to the base as a LinearLayout.
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.splitView, 18);
        sViewsWithIds.put(2131427879, 19);
        sViewsWithIds.put(2131427880, 20);
        sViewsWithIds.put(2131427881, 21);
        sViewsWithIds.put(2131427882, 22);
        sViewsWithIds.put(2131427883, 23);
        sViewsWithIds.put(2131427884, 24);
        sViewsWithIds.put(2131427885, 25);
        sViewsWithIds.put(2131427886, 26);
        sViewsWithIds.put(2131427887, 27);
        sViewsWithIds.put(2131427877, 28);
        sViewsWithIds.put(2131427878, 29);
        sViewsWithIds.put(2131427888, 30);
    }
    // views
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    /**
     * Slot 3 layout and slot 10 layout, held only here; slot 3 follows the confirm visibility and
     * slot 10 the cash-only visibility.
     */
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a 31-entry array, slots 0 to 30, from the root; the private constructor
     * then casts each slot to its view type.
     */
    public FragmentSaleBindingW480dpH550dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentSaleBindingW480dpH550dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable local fields, matching registration ids 0 to 7 in
        // updateRegistration and onFieldChange. The slot order in this argument list must follow
        // the base constructor's parameter order, or a cast fails or a view lands in the wrong
        // field.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[28]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[29]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[19]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[20]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[21]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[22]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[23]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[24]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[25]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[26]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[27]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[30]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            );
        // Clears the tags that mapBindings used to locate the views carrying expressions, so those
        // tags don't stay on the views.
        this.activitySuccessfulSale.setTag(null);
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
        // Slots 10 and 3 are cast here because the base constructor takes no parameter for them.
        this.mboundView10 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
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
        // Links this binding to the root view so the binding can be looked up from it later.
        setRootTag(root);
        // Forces a first full pass even before setData is called; with no holder, every read
        // yields null or false, and the confirm controls come out VISIBLE.
        invalidateAll();
    }

    /**
     * Bits 0x1 to 0x80 are the eight observable fields, 0x100 the data variable and 0x200 the
     * all-invalid marker. Every field mask tested in executeBindings contains 0x200, so a full
     * invalidate reaches every branch.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x200 alone hits every field mask; it also
                // replaces the all-ones start value.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings instead of binding right away, so several changes in a row
        // share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the lone 0x200 left by the constructor until
            // the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the binding id of the "data" variable
        if (14 == variableId) {
            // The cast throws ClassCastException if the object is not a ChangeDataHolder.
            setData((eu.dalmedex.pretixpos.ui.ChangeDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable eu.dalmedex.pretixpos.ui.ChangeDataHolder Data) {
        // mData is assigned before the bit is set, so a pass triggered by the bit sees the new
        // holder.
        this.mData = Data;
        synchronized(this) {
            // Bit 0x100 sits in every field mask, so replacing the holder re-reads all fields and
            // moves each listener registration to the new holder's observables.
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding's own data property, under the same id 14.
        notifyPropertyChanged(14);
        // Rebind requested after the bit is set, so the pass sees the change.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 embedded, 1 receipt, 2 total, 3
        // paymentType, 4 given, 5 confirming, 6 statusText, 7 printing. A true result tells the
        // base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDataEmbedded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataReceipt((androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.db.Receipt>) object, fieldId);
            case 2 :
                return onChangeDataTotal((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
            case 3 :
                return onChangeDataPaymentType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataGiven((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
            case 5 :
                return onChangeDataConfirming((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeDataStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeDataPrinting((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        // Any other slot needs no rebind.
        return false;
    }
    private boolean onChangeDataEmbedded(androidx.databinding.ObservableField<java.lang.Boolean> DataEmbedded, int fieldId) {
        // fieldId 0 reports a change of the whole value, which is what ObservableField.set sends;
        // any other id is ignored and false is returned.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2; the receipt supplies only the currency for the given, change and total texts.
     */
    private boolean onChangeDataReceipt(androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.db.Receipt> DataReceipt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4; total feeds the change text, the total text, the label choice and, through total >
     * 0, the cash-only views.
     */
    private boolean onChangeDataTotal(androidx.databinding.ObservableField<java.math.BigDecimal> DataTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8; payment type only decides whether the cash-only views show.
     */
    private boolean onChangeDataPaymentType(androidx.databinding.ObservableField<java.lang.String> DataPaymentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10; given feeds the given text and the change text.
     */
    private boolean onChangeDataGiven(androidx.databinding.ObservableField<java.math.BigDecimal> DataGiven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20; confirming drives the confirm controls, the busy indicator, the status visibility
     * and the cash-only views.
     */
    private boolean onChangeDataConfirming(androidx.databinding.ObservableField<java.lang.Boolean> DataConfirming, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40; status text sets the text of textView19 and also takes part in its visibility.
     */
    private boolean onChangeDataStatusText(androidx.databinding.ObservableField<java.lang.String> DataStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80; printing joins confirming in the busy state that shows the progress bar and the
     * status text.
     */
    private boolean onChangeDataPrinting(androidx.databinding.ObservableField<java.lang.Integer> DataPrinting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared together under the lock, so a change arriving mid-pass
        // sets fresh bits and leads to another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The holder is read once, so the whole pass works on one snapshot even if setData runs
        // meanwhile.
        eu.dalmedex.pretixpos.ui.ChangeDataHolder data = mData;
        java.lang.Boolean dataEmbedded = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataEmbedded1 = null;
        boolean dataEmbeddedSafeUnbox = false;
        eu.dalmedex.libpretixsync.db.Receipt dataReceipt = null;
        androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.db.Receipt> dataReceipt1 = null;
        java.lang.String dataReceiptCurrency = null;
        java.math.BigDecimal dataTotal = null;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataTotal1 = null;
        java.math.BigDecimal dataGiven = null;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataGiven1 = null;
        java.math.BigDecimal dataGivenSubtractDataTotal = null;
        java.lang.String dataGivenCurrency = null;
        java.lang.String dataChangeCurrency = null;
        int dataTotalCompareTo = 0;
        boolean dataTotalCompareToInt0 = false;
        java.lang.String dataTotalCompareToInt0String = null;
        java.lang.String dataTotalBigDecimalAbsCurrency = null;
        java.lang.Boolean dataConfirming = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataConfirming1 = null;
        boolean dataConfirmingSafeUnbox = false;
        boolean dataConfirmingNot = false;
        int dataConfirmingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> dataStatusText = null;
        java.lang.String dataStatusTextString = null;
        boolean dataStatusTextNotNull = false;
        int dataStatusTextViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> dataPrinting3 = null;
        boolean dataPrinting2 = false;
        boolean dataTotalPositive = false;
        int dataBusyViewGONEViewVISIBLE = 0;
        int dataBusyViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> dataPaymentType = null;
        boolean dataPaymentTypeEquals = false;
        int dataPaymentTypeViewVISIBLEViewGONE = 0;

        // The field-driven block, entered when any of the low ten bits is set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // A null holder or null value unboxes to false, so the negation turns layout-change
            // animation on; it is off only when embedded is true.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (data != null) {
                        // read data.embedded
                        dataEmbedded1 = data.getEmbedded();
                    }
                    // With a null observable this drops any earlier listener in slot 0 without
                    // adding a new one.
                    updateRegistration(0, dataEmbedded1);


                    if (dataEmbedded1 != null) {
                        // read data.embedded.get()
                        dataEmbedded = dataEmbedded1.get();
                    }


                    // read !safeUnbox(data.embedded.get())
                    dataEmbeddedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(dataEmbedded);
                    dataEmbeddedSafeUnbox = !dataEmbeddedSafeUnbox;
            }
            // Receipt, total and given are read together because the change text needs all three.
            if ((dirtyFlags & 0x316L) != 0) {


                    if (data != null) {
                        // read data.receipt
                        dataReceipt1 = data.getReceipt();
                        // read data.total
                        dataTotal1 = data.getTotal();
                        // read data.given
                        dataGiven1 = data.getGiven();
                    }
                    updateRegistration(1, dataReceipt1);
                    updateRegistration(2, dataTotal1);
                    updateRegistration(4, dataGiven1);


                    if (dataReceipt1 != null) {
                        // read data.receipt.get()
                        dataReceipt = dataReceipt1.get();
                    }
                    if (dataTotal1 != null) {
                        // read data.total.get()
                        dataTotal = dataTotal1.get();
                    }
                    if (dataGiven1 != null) {
                        // read data.given.get()
                        dataGiven = dataGiven1.get();
                    }
                    if (dataReceipt != null) {
                        // read data.receipt.get().getCurrency()
                        dataReceiptCurrency = dataReceipt.getCurrency();
                    }
                    // Change is computed only when given is set; for example, given 20.00 and
                    // total 12.50 give 7.50, while a null given leaves the change null for format.
                    if (dataGiven != null) {
                        // read data.given.get().subtract(data.total.get())
                        dataGivenSubtractDataTotal = dataGiven.subtract(dataTotal);
                    }
                    // Mask 0x312 lacks the total bit, so a change of total alone does not
                    // re-format the given text.
                    if ((dirtyFlags & 0x312L) != 0) {

                            // read CurrencyUtilsKt.format(data.given.get(), data.receipt.get().currency)
                            dataGivenCurrency = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataGiven, dataReceiptCurrency);
                    }


                    // read CurrencyUtilsKt.format(data.given.get().subtract(data.total.get()), data.receipt.get().currency)
                    dataChangeCurrency = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataGivenSubtractDataTotal, dataReceiptCurrency);
                // A null total leaves the comparison at 0, which counts as not negative and picks
                // label_total; for example, a total of -3.00 gives -1 and picks label_payout.
                if((dirtyFlags & 0x304L) != 0) {
                        if(dataTotal != null) {
                            // read data.total.get().compareTo(java.math.BigDecimal.ZERO)
                            dataTotalCompareTo = dataTotal.compareTo(java.math.BigDecimal.ZERO);
                        }
                        dataTotalCompareToInt0 = dataTotalCompareTo < 0;
                    if(dataTotalCompareToInt0) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                    if(dataTotalCompareToInt0) {
                            dataTotalCompareToInt0String = textViewLabelInput.getResources().getString(R.string.label_payout);
                    }
                    else {
                            dataTotalCompareToInt0String = textViewLabelInput.getResources().getString(R.string.label_total);
                    }
                }
                // abs() drops the sign, so a total of -3.00 shows as 3.00 and only the payout
                // label marks the direction.
                if ((dirtyFlags & 0x306L) != 0) {

                        // read CurrencyUtilsKt.format(data.total.get().abs(), data.receipt.get().currency)
                        dataTotalBigDecimalAbsCurrency = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataTotal != null ? dataTotal.abs() : null, dataReceiptCurrency);
                }
            }
            if ((dirtyFlags & 0x32cL) != 0) {


                    if (data != null) {
                        // read data.confirming
                        dataConfirming1 = data.getConfirming();
                    }
                    updateRegistration(5, dataConfirming1);


                    if (dataConfirming1 != null) {
                        // read data.confirming.get()
                        dataConfirming = dataConfirming1.get();
                    }


                    // read !safeUnbox(data.confirming.get())
                    dataConfirmingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirming);
                    // A null holder or value counts as not confirming, so dataConfirmingNot is
                    // true and the confirm controls show.
                    dataConfirmingNot = !dataConfirmingSafeUnbox;
                    // Bit 0x800 is set only when not confirming; it makes the pass check total > 0
                    // later, since the cash-only views need both conditions.
                    if(dataConfirmingNot) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                if((dirtyFlags & 0x320L) != 0) {
                    if(dataConfirmingNot) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // VISIBLE while not confirming, GONE while confirming.
                if((dirtyFlags & 0x320L) != 0) {
                    // read !safeUnbox(data.confirming.get()) ? View.VISIBLE : View.GONE
                    dataConfirmingViewVISIBLEViewGONE = ((dataConfirmingNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {


                    if (data != null) {
                        // read data.statusText
                        dataStatusText = data.getStatusText();
                    }
                    updateRegistration(6, dataStatusText);


                    if (dataStatusText != null) {
                        // read data.statusText.get()
                        dataStatusTextString = dataStatusText.get();
                    }
            }
            // A null printing value unboxes to 0, which is not busy; for example, a value of 2
            // makes printing true.
            if ((dirtyFlags & 0x3e0L) != 0) {


                    if (data != null) {
                        // read data.printing
                        dataPrinting3 = data.getPrinting();
                    }
                    updateRegistration(7, dataPrinting3);


                    // read safeUnbox(data.printing.get()) > 0
                    dataPrinting2 = androidx.databinding.ViewDataBinding.safeUnbox(dataPrinting3 != null ? dataPrinting3.get() : null) > 0;
                    // Bit 0x10000000 is set only when not printing, so confirming is read for the
                    // busy state only when printing does not already make it true.
                    if(dataPrinting2) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
            }
        }

        // Total > 0 is evaluated only when not confirming; otherwise the cash panel is hidden
        // anyway.
        if ((dirtyFlags & 0x800L) != 0) {

                if (data != null) {
                    // read data.total
                    dataTotal1 = data.getTotal();
                }
                updateRegistration(2, dataTotal1);
                if (dataTotal1 != null) {
                    // read data.total.get()
                    dataTotal = dataTotal1.get();
                }
                // read data.total.get().compareTo(java.math.BigDecimal.ZERO) > 0
                dataTotalPositive = ((dataTotal != null) ? dataTotal.compareTo(java.math.BigDecimal.ZERO) : dataTotalCompareTo) > 0;
        }
        if ((dirtyFlags & 0x10000000L) != 0) {

                if (data != null) {
                    // read data.confirming
                    dataConfirming1 = data.getConfirming();
                }
                updateRegistration(5, dataConfirming1);
                // read safeUnbox(data.confirming.get())
                dataConfirmingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirming1 != null ? dataConfirming1.get() : dataConfirming);
        }
        // Combines the two parts into !confirming && total > 0, and resets it to false when no
        // relevant bit is set, so a later bit test can't use a stale true.
        if ((dirtyFlags & 0x32cL) != 0) {

                // !confirming && total > 0
                if (!dataConfirmingNot) {
                    dataTotalPositive = false;
                }
                // Bit 0x80000 makes the pass read the payment type only when the first two
                // conditions already hold.
                if(dataTotalPositive) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
        }
        else {
                dataTotalPositive = false;
        }
        // Here dataConfirmingSafeUnbox becomes the busy state, printing || confirming; with
        // printing 1 it is true whatever confirming holds.
        if ((dirtyFlags & 0x3e0L) != 0) {

                // printing || confirming
                if (dataPrinting2) {
                    dataConfirmingSafeUnbox = true;
                }
                // Bit 0x2000 makes the pass read the status text only when busy, the only case
                // where it can show.
                if(dataConfirmingSafeUnbox) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            if((dirtyFlags & 0x3a0L) != 0) {
                if(dataConfirmingSafeUnbox) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            // While busy, the image is hidden and the progress bar shown; otherwise the reverse.
            if((dirtyFlags & 0x3a0L) != 0) {
                    dataBusyViewGONEViewVISIBLE = ((dataConfirmingSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    dataBusyViewVISIBLEViewGONE = ((dataConfirmingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        else {
                // With no relevant bits set, busy is forced to false so the later status check
                // starts clean.
                dataConfirmingSafeUnbox = false;
        }
        if ((dirtyFlags & 0x80000L) != 0) {

                if (data != null) {
                    // read data.paymentType
                    dataPaymentType = data.getPaymentType();
                }
                updateRegistration(3, dataPaymentType);
                // read "cash".equals(data.paymentType.get())
                dataPaymentTypeEquals = "cash".equals(dataPaymentType != null ? dataPaymentType.get() : null);
        }
        if ((dirtyFlags & 0x2000L) != 0) {

                if (data != null) {
                    // read data.statusText
                    dataStatusText = data.getStatusText();
                }
                updateRegistration(6, dataStatusText);
                if (dataStatusText != null) {
                    // read data.statusText.get()
                    dataStatusTextString = dataStatusText.get();
                }
                dataStatusTextNotNull = dataStatusTextString != null;
        }
        // The status line shows only when busy and the text is non-null; for example, printing 1
        // with text null gives GONE.
        if ((dirtyFlags & 0x3e0L) != 0) {

                // (printing || confirming) && statusText != null
                if (!dataConfirmingSafeUnbox) {
                    dataStatusTextNotNull = false;
                }
                if(dataStatusTextNotNull) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
                dataStatusTextViewVISIBLEViewGONE = ((dataStatusTextNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Cash views show only for !confirming && total > 0 && "cash"; for example, total 12.50
        // with "cash" gives VISIBLE, while "card" or a total of 0 gives GONE.
        if ((dirtyFlags & 0x32cL) != 0) {

                // !confirming && total > 0 && paymentType == "cash"
                if (!dataTotalPositive) {
                    dataPaymentTypeEquals = false;
                }
                if(dataPaymentTypeEquals) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
                dataPaymentTypeViewVISIBLEViewGONE = ((dataPaymentTypeEquals) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // The write phase uses the same masks as the computations above, so a view is touched only
        // when something it depends on changed.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.ViewGroupBindingAdapter.setAnimateLayoutChanges(this.activitySuccessfulSale, dataEmbeddedSafeUnbox);
        }
        // Busy indicator pair, tied to confirming and printing.
        if ((dirtyFlags & 0x3a0L) != 0) {

            this.imageView.setVisibility(dataBusyViewGONEViewVISIBLE);
            this.progressBarSuccess.setVisibility(dataBusyViewVISIBLEViewGONE);
        }
        // The confirm controls all share one visibility, VISIBLE when not confirming.
        if ((dirtyFlags & 0x320L) != 0) {

            this.imageView2.setVisibility(dataConfirmingViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(dataConfirmingViewVISIBLEViewGONE);
            this.textView7.setVisibility(dataConfirmingViewVISIBLEViewGONE);
            this.viewContinue.setVisibility(dataConfirmingViewVISIBLEViewGONE);
            this.viewOptions.setVisibility(dataConfirmingViewVISIBLEViewGONE);
        }
        // The cash-only group shares the payment-type visibility.
        if ((dirtyFlags & 0x32cL) != 0) {

            this.mboundView10.setVisibility(dataPaymentTypeViewVISIBLEViewGONE);
            this.textViewChange.setVisibility(dataPaymentTypeViewVISIBLEViewGONE);
            this.textViewGiven.setVisibility(dataPaymentTypeViewVISIBLEViewGONE);
            this.textViewLabelChange.setVisibility(dataPaymentTypeViewVISIBLEViewGONE);
            this.textViewLabelGiven.setVisibility(dataPaymentTypeViewVISIBLEViewGONE);
        }
        // Text is set on a statusText change, while visibility below also depends on the busy
        // state.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, dataStatusTextString);
        }
        // Mask 0x3e0 covers confirming, statusText and printing, the three inputs to the status
        // visibility.
        if ((dirtyFlags & 0x3e0L) != 0) {

            this.textView19.setVisibility(dataStatusTextViewVISIBLEViewGONE);
        }
        // The change text follows receipt, total and given.
        if ((dirtyFlags & 0x316L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewChange, dataChangeCurrency);
        }
        // The given text does not depend on total, so its mask omits the 0x4 bit.
        if ((dirtyFlags & 0x312L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGiven, dataGivenCurrency);
        }
        // The label swaps between total and payout only on a total change.
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLabelInput, dataTotalCompareToInt0String);
        }
        // The absolute total is re-formatted when the total or the receipt currency changes.
        if ((dirtyFlags & 0x306L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotal, dataTotalBigDecimalAbsCurrency);
        }
    }
}
