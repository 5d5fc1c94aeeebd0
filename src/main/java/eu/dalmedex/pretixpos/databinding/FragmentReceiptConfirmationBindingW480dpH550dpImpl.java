/*
 * Binds a ReceiptConfirmationDataHolder to a receipt confirmation screen. It locates the views,
 * listens to eight observable fields on the holder, and on each rebind pushes formatted amounts, a
 * label, status text and visibilities into the views. Changes arrive through setData or
 * onFieldChange, and each of these only sets a bit in mDirtyFlags under the object lock and asks
 * for a rebind. executeBindings later snapshots and clears those bits and recomputes just the
 * values whose inputs are marked: bits 0x1 to 0x80 stand for embedded, receipt, total,
 * paymentType, given, confirming, statusText and printing, 0x100 for the holder itself and 0x200
 * for a full invalidation.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;

/**
 * Fills the fields of FragmentReceiptConfirmationBinding from the mapped view array and keeps two
 * extra containers that have no field in the superclass.
 */
public class FragmentReceiptConfirmationBindingW480dpH550dpImpl extends FragmentReceiptConfirmationBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here and no child bindings exist.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 17 to 30 of the bindings array. These views are found by id, handed
     * to the superclass, and never updated by executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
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
    /**
     * The constraint layouts from slots 10 and 3 get bound visibility but have no superclass
     * field, so they are held here for executeBindings to toggle.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView10;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    /**
     * mapBindings walks the root and fills a 31-slot array, indexes 0 to 30: slots 0 to 16 hold
     * the bound views and 17 to 30 the id-only views listed in sViewsWithIds.
     */
    public FragmentReceiptConfirmationBindingW480dpH550dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to the superclass is the number of observable slots, matching local field ids 0
     * to 7 used by updateRegistration and onFieldChange. Each cast picks a fixed array slot, so
     * the argument order must follow the superclass constructor's parameter order.
     */
    private FragmentReceiptConfirmationBindingW480dpH550dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[14]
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
        // Clears the tag that identified each bound view to mapBindings.
        this.activitySuccessfulSale.setTag(null);
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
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
        // Links the root view to this binding, then schedules a first executeBindings even before
        // setData is called; with no holder yet, every read falls back to null, false or zero.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags, since 0x200 alone passes every input mask tested in
        // executeBindings: each of those masks includes it.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags count, as there are no included child bindings whose
        // pending state would also matter.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 12 is the same property id that setData announces. Any other id is left alone and
        // reported as not set, so a caller can tell the variable does not belong to this layout.
        boolean variableSet = true;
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
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells listeners on this binding that property 12 changed; the views themselves change
        // only in the rebind that follows.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 embedded, 1
        // receipt, 2 total, 3 paymentType, 4 given, 5 confirming, 6 statusText, 7 printing.
        // Returning true lets the framework schedule a rebind; false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDataEmbedded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataReceipt((androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt>) object, fieldId);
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
        return false;
    }
    /**
     * Each onChange handler reacts only to fieldId 0, the id an ObservableField reports when its
     * value is replaced, and sets that field's own dirty bit. Any other id returns false and
     * causes no rebind.
     */
    private boolean onChangeDataEmbedded(androidx.databinding.ObservableField<java.lang.Boolean> DataEmbedded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataReceipt(androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt> DataReceipt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the label, the total text, the change text and, through the above-zero test,
     * the visibility of the cash change rows.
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
    private boolean onChangeDataPaymentType(androidx.databinding.ObservableField<java.lang.String> DataPaymentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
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
     * Bit 0x20 reaches the most outputs: the views hidden while confirming, the cash change rows,
     * the spinner and image, and the status line.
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
     * Bit 0x80 reaches only the busy-related outputs: spinner, success image and status line
     * visibility.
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
        // Snapshots and clears the flags under the lock, so a change that lands while this method
        // runs sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the holder once; if setData swaps it during this pass, bit 0x100 is already set
        // again for the next one.
        eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder Data = mData;
        androidx.databinding.ObservableField<java.lang.Boolean> dataEmbedded = null;
        boolean notDataEmbedded = false;
        androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt> dataReceipt = null;
        eu.dalmedex.libpretixsync.models.Receipt dataReceiptGet = null;
        java.lang.String dataReceiptGetCurrency = null;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataTotal = null;
        java.math.BigDecimal dataTotalGet = null;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataGiven = null;
        java.math.BigDecimal dataGivenGet = null;
        java.math.BigDecimal dataGivenSubtractDataTotal = null;
        java.lang.String dataGivenFormatted = null;
        java.lang.String dataChangeFormatted = null;
        java.lang.String dataTotalAbsFormatted = null;
        int dataTotalCompareToZero = 0;
        boolean dataTotalLessThanZero = false;
        boolean dataTotalGreaterThanZero = false;
        java.lang.String textViewLabelInputText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataConfirming = null;
        java.lang.Boolean dataConfirmingGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataConfirming = false;
        boolean notDataConfirming = false;
        int dataConfirmingGetViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> dataStatusText = null;
        java.lang.String dataStatusTextGet = null;
        boolean dataStatusTextNotNull = false;
        boolean showStatusText = false;
        int textView19Visibility = 0;
        androidx.databinding.ObservableField<java.lang.Integer> dataPrinting = null;
        java.lang.Integer dataPrintingGet = null;
        boolean dataPrintingGreaterThanZero = false;
        boolean busy = false;
        int imageViewVisibility = 0;
        int progressBarSuccessVisibility = 0;
        boolean showChange = false;
        androidx.databinding.ObservableField<java.lang.String> dataPaymentType = null;
        java.lang.String dataPaymentTypeGet = null;
        boolean dataPaymentTypeCash = false;
        boolean showCashChange = false;
        int cashChangeVisibility = 0;

        // Skips every input read when no input bit is set; the later blocks then also do nothing,
        // because their locally derived bits are never set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            if ((dirtyFlags & 0x301L) != 0) {

                    if (Data != null) {
                        // read Data.embedded
                        dataEmbedded = Data.getEmbedded();
                    }
                    // Registers slot 0 even when dataEmbedded is null, which drops any listener
                    // still attached to a previous holder's field.
                    updateRegistration(0, dataEmbedded);


                // safeUnbox turns a null value into false, so an unset embedded flag gives
                // notDataEmbedded true and leaves layout animations on.
                if (dataEmbedded != null) {
                    // read Data.embedded.get()
                    notDataEmbedded = androidx.databinding.ViewDataBinding.safeUnbox(dataEmbedded.get());
                }
                // read !Data.embedded.get()
                notDataEmbedded = !notDataEmbedded;
            }
            // Receipt, total and given are read together because the change amount needs all
            // three. The currency comes from the receipt, and a null receipt or amount reaches
            // format as null.
            if ((dirtyFlags & 0x316L) != 0) {

                    if (Data != null) {
                        // read Data.receipt
                        dataReceipt = Data.getReceipt();
                        // read Data.total
                        dataTotal = Data.getTotal();
                        // read Data.given
                        dataGiven = Data.getGiven();
                    }
                    updateRegistration(1, dataReceipt);
                    updateRegistration(2, dataTotal);
                    updateRegistration(4, dataGiven);


                if (dataReceipt != null) {
                    // read Data.receipt.get()
                    dataReceiptGet = dataReceipt.get();
                }
                if (dataTotal != null) {
                    // read Data.total.get()
                    dataTotalGet = dataTotal.get();
                }
                if (dataGiven != null) {
                    // read Data.given.get()
                    dataGivenGet = dataGiven.get();
                }
                if (dataReceiptGet != null) {
                    // read Data.receipt.get().getCurrency()
                    dataReceiptGetCurrency = dataReceiptGet.getCurrency();
                }
                // Change is given minus total: given 20.00 and total 12.50 give 7.50. With no
                // given value the change stays null.
                if (dataGivenGet != null) {
                    // read Data.given.get().subtract(Data.total.get())
                    dataGivenSubtractDataTotal = dataGivenGet.subtract(dataTotalGet);
                }

                    // The given text depends only on given and receipt, so a change to total alone
                    // does not reformat it. The change text below is recomputed whenever any of
                    // the three changes.
                    if ((dirtyFlags & 0x312L) != 0) {

                            // read format(Data.given.get(), Data.receipt.get().getCurrency())
                            dataGivenFormatted = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataGivenGet, dataReceiptGetCurrency);
                    }

                    // read format(Data.given.get().subtract(Data.total.get()), Data.receipt.get().getCurrency())
                    dataChangeFormatted = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataGivenSubtractDataTotal, dataReceiptGetCurrency);

                    // A negative total switches the label: -3.00 compares below zero and selects
                    // label_payout, while 0 or 12.50 select label_total. A null total leaves the
                    // comparison at 0, so it also shows label_total.
                    if ((dirtyFlags & 0x304L) != 0) {

                        if (dataTotalGet != null) {
                            // read Data.total.get().compareTo(BigDecimal.ZERO)
                            dataTotalCompareToZero = dataTotalGet.compareTo(java.math.BigDecimal.ZERO);
                        }
                        // read Data.total.get().compareTo(BigDecimal.ZERO) < 0
                        dataTotalLessThanZero = (dataTotalCompareToZero) < (0);
                        if ((dirtyFlags & 0x304L) != 0) {
                            if(dataTotalLessThanZero) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }
                        // read Data.total.get().compareTo(BigDecimal.ZERO) < 0 ? @string/label_payout : @string/label_total
                        textViewLabelInputText = textViewLabelInput.getResources().getString((dataTotalLessThanZero) ? (R.string.label_payout) : (R.string.label_total));
                    }

                    // The total text always shows the amount without its sign: -3.00 is shown as
                    // format(3.00, currency), and the payout label carries the direction instead.
                    if ((dirtyFlags & 0x306L) != 0) {

                            // read format(Data.total.get().abs(), Data.receipt.get().getCurrency())
                            dataTotalAbsFormatted = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(((dataTotalGet != null) ? (dataTotalGet.abs()) : (null)), dataReceiptGetCurrency);
                    }
            }
            // Confirming is read when confirming, total or paymentType changed, because the change
            // rows' visibility combines all three. notDataConfirming then decides, through bit
            // 0x800, whether the total test further down is needed.
            if ((dirtyFlags & 0x32cL) != 0) {

                    if (Data != null) {
                        // read Data.confirming
                        dataConfirming = Data.getConfirming();
                    }
                    updateRegistration(5, dataConfirming);


                if (dataConfirming != null) {
                    // read Data.confirming.get()
                    dataConfirmingGet = dataConfirming.get();
                }
                // read Data.confirming.get()
                androidxDatabindingViewDataBindingSafeUnboxDataConfirming = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirmingGet);
                // read !Data.confirming.get()
                notDataConfirming = !androidxDatabindingViewDataBindingSafeUnboxDataConfirming;
                // Of the two bits set here, only 0x800 is tested later: it triggers the above-zero
                // total check while not confirming.
                if((dirtyFlags & 0x32cL) != 0) {
                    if(notDataConfirming) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x320L) != 0) {
                    if(notDataConfirming) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // While confirming, the second image, the slot 3 container, textView7,
                // viewContinue and viewOptions are GONE; otherwise they are VISIBLE. A null
                // confirming value unboxes to false and shows them.
                if ((dirtyFlags & 0x320L) != 0) {
                    // read Data.confirming.get() ? View.GONE : View.VISIBLE
                    dataConfirmingGetViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxDataConfirming) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
            // The status text is read whenever statusText changes; whether it is shown is decided
            // further down from busy.
            if ((dirtyFlags & 0x340L) != 0) {

                    if (Data != null) {
                        // read Data.statusText
                        dataStatusText = Data.getStatusText();
                    }
                    updateRegistration(6, dataStatusText);


                if (dataStatusText != null) {
                    // read Data.statusText.get()
                    dataStatusTextGet = dataStatusText.get();
                }
            }
            // Printing is read when printing, statusText or confirming changed, because busy and
            // the status line depend on it. A null count unboxes to 0 and counts as not printing.
            if ((dirtyFlags & 0x3e0L) != 0) {

                    if (Data != null) {
                        // read Data.printing
                        dataPrinting = Data.getPrinting();
                    }
                    updateRegistration(7, dataPrinting);


                if (dataPrinting != null) {
                    // read Data.printing.get()
                    dataPrintingGet = dataPrinting.get();
                }
                // read Data.printing.get() > 0
                dataPrintingGreaterThanZero = (androidx.databinding.ViewDataBinding.safeUnbox(dataPrintingGet)) > (0);
                // Bit 0x10000000 marks the not-printing case, where busy falls back to confirming,
                // so confirming must be read below.
                if((dirtyFlags & 0x3e0L) != 0) {
                    if(dataPrintingGreaterThanZero) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
            }
        }
        // the total is only compared when the sale is not being confirmed
        if ((dirtyFlags & 0x800L) != 0) {

                if (Data != null) {
                    // read Data.total
                    dataTotal = Data.getTotal();
                }
                updateRegistration(2, dataTotal);


            if (dataTotal != null) {
                // read Data.total.get()
                dataTotalGet = dataTotal.get();
            }
            // read Data.total.get().compareTo(BigDecimal.ZERO) > 0
            dataTotalGreaterThanZero = (((dataTotalGet != null) ? (dataTotalGet.compareTo(java.math.BigDecimal.ZERO)) : (dataTotalCompareToZero))) > (0);
        }
        // confirming is only needed when nothing is printing
        if ((dirtyFlags & 0x10000000L) != 0) {

                if (Data != null) {
                    // read Data.confirming
                    dataConfirming = Data.getConfirming();
                }
                updateRegistration(5, dataConfirming);


            // read Data.confirming.get()
            androidxDatabindingViewDataBindingSafeUnboxDataConfirming = androidx.databinding.ViewDataBinding.safeUnbox(((dataConfirming != null) ? (dataConfirming.get()) : (dataConfirmingGet)));
        }
        if ((dirtyFlags & 0x32cL) != 0) {

                // read !Data.confirming.get() ? Data.total.get().compareTo(BigDecimal.ZERO) > 0 : false
                showChange = ((notDataConfirming) ? (dataTotalGreaterThanZero) : (false));
            if((dirtyFlags & 0x32cL) != 0) {
                if(showChange) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        // busy is true whenever anything is printing, so a count of 2 gives true without looking
        // at confirming; otherwise it equals confirming.
        if ((dirtyFlags & 0x3e0L) != 0) {

                // read Data.printing.get() > 0 ? true : Data.confirming.get()
                busy = ((dataPrintingGreaterThanZero) ? (true) : (androidxDatabindingViewDataBindingSafeUnboxDataConfirming));
            if((dirtyFlags & 0x3e0L) != 0) {
                if(busy) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3a0L) != 0) {
                if(busy) {
                        dirtyFlags |= 0xa000000L;
                }
                else {
                        dirtyFlags |= 0x5000000L;
                }
            }
            // The success image and the spinner are opposites: busy hides the image and shows the
            // spinner, and not busy does the reverse.
            if ((dirtyFlags & 0x3a0L) != 0) {
                imageViewVisibility = ((busy) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                progressBarSuccessVisibility = ((busy) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // paymentType is read only when showChange is true, through bit 0x80000. Otherwise
        // dataPaymentTypeCash stays false. The test is an exact, case-sensitive match, and a null
        // type is not cash.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (Data != null) {
                    // read Data.paymentType
                    dataPaymentType = Data.getPaymentType();
                }
                updateRegistration(3, dataPaymentType);


            if (dataPaymentType != null) {
                // read Data.paymentType.get()
                dataPaymentTypeGet = dataPaymentType.get();
            }
            // read "cash".equals(Data.paymentType.get())
            dataPaymentTypeCash = "cash".equals(dataPaymentTypeGet);
        }
        // The status text's null test is done only when busy, through bit 0x2000, so a screen that
        // is not busy never shows it.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (Data != null) {
                    // read Data.statusText
                    dataStatusText = Data.getStatusText();
                }
                updateRegistration(6, dataStatusText);


            if (dataStatusText != null) {
                // read Data.statusText.get()
                dataStatusTextGet = dataStatusText.get();
            }
            // read Data.statusText.get() != null
            dataStatusTextNotNull = (dataStatusTextGet) != (null);
        }
        if ((dirtyFlags & 0x3e0L) != 0) {

                // The status line is visible only while busy and holding non-null text.
                showStatusText = ((busy) ? (dataStatusTextNotNull) : (false));
            if((dirtyFlags & 0x3e0L) != 0) {
                if(showStatusText) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            textView19Visibility = ((showStatusText) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x32cL) != 0) {

                // Cash change rows need both showChange and a cash payment type. A total of 12.50
                // paid in cash, not confirming, gives VISIBLE; the same sale with another payment
                // type gives GONE.
                showCashChange = ((showChange) ? (dataPaymentTypeCash) : (false));
            if((dirtyFlags & 0x32cL) != 0) {
                if(showCashChange) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            cashChangeVisibility = ((showCashChange) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Layout change animations on activitySuccessfulSale are on unless the holder reports it
        // is embedded.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.ViewGroupBindingAdapter.setAnimateLayoutChanges(this.activitySuccessfulSale, notDataEmbedded);
        }
        if ((dirtyFlags & 0x3a0L) != 0) {

            this.imageView.setVisibility(imageViewVisibility);
            this.progressBarSuccess.setVisibility(progressBarSuccessVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.imageView2.setVisibility(dataConfirmingGetViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(dataConfirmingGetViewGONEViewVISIBLE);
            this.textView7.setVisibility(dataConfirmingGetViewGONEViewVISIBLE);
            this.viewContinue.setVisibility(dataConfirmingGetViewGONEViewVISIBLE);
            this.viewOptions.setVisibility(dataConfirmingGetViewGONEViewVISIBLE);
        }
        // The slot 10 container and the given and change texts and labels share one visibility
        // value, so they always appear and disappear together.
        if ((dirtyFlags & 0x32cL) != 0) {

            this.mboundView10.setVisibility(cashChangeVisibility);
            this.textViewChange.setVisibility(cashChangeVisibility);
            this.textViewGiven.setVisibility(cashChangeVisibility);
            this.textViewLabelChange.setVisibility(cashChangeVisibility);
            this.textViewLabelGiven.setVisibility(cashChangeVisibility);
        }
        // The text is set under bit 0x40 alone, while its visibility uses the wider 0x3e0 mask, so
        // the text can update without any change in busy.
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, dataStatusTextGet);
        }
        if ((dirtyFlags & 0x3e0L) != 0) {

            this.textView19.setVisibility(textView19Visibility);
        }
        // The change text is written even while the change rows are hidden, so it is already
        // current when they become visible.
        if ((dirtyFlags & 0x316L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewChange, dataChangeFormatted);
        }
        if ((dirtyFlags & 0x312L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGiven, dataGivenFormatted);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLabelInput, textViewLabelInputText);
        }
        if ((dirtyFlags & 0x306L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotal, dataTotalAbsFormatted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
