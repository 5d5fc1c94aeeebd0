/*
 * Binds a ChangeDataHolder to the sale screen's views. It shows the amount given and the change as
 * text formatted in the receipt's currency, a payout-or-total label with the absolute total, and a
 * status text, and it shows or hides a progress bar, images and button areas based on the printing
 * and confirming state. Calling setData, or a change in any of the seven observable fields read
 * from the holder, sets one bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits under the lock, re-reads only the affected fields, re-registers listeners
 * on them and writes only the views those bits feed. Bits 0x1 to 0x40 stand for the seven fields,
 * 0x80 for the holder itself and 0x100 for a full refresh.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.utils.CurrencyUtilsKt;

/**
 * Each bit test below compares against the flag mapping at the end of the class. For example, the
 * mask 0x18e means receipt, total, given, the holder itself or a full refresh.
 */
public class FragmentSaleBindingImpl extends FragmentSaleBinding {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have ids but no bound expressions to their slots in the bindings
     * array. Slots 14 to 29 follow the tagged views in slots 0 to 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_middle, 14);
        sViewsWithIds.put(R.id.splitView, 15);
        sViewsWithIds.put(R.id.textView_labelChange, 16);
        sViewsWithIds.put(R.id.textView_labelGiven, 17);
        sViewsWithIds.put(R.id.keyboardButton_key_0, 18);
        sViewsWithIds.put(R.id.keyboardButton_key_1, 19);
        sViewsWithIds.put(R.id.keyboardButton_key_2, 20);
        sViewsWithIds.put(R.id.keyboardButton_key_3, 21);
        sViewsWithIds.put(R.id.keyboardButton_key_4, 22);
        sViewsWithIds.put(R.id.keyboardButton_key_5, 23);
        sViewsWithIds.put(R.id.keyboardButton_key_6, 24);
        sViewsWithIds.put(R.id.keyboardButton_key_7, 25);
        sViewsWithIds.put(R.id.keyboardButton_key_8, 26);
        sViewsWithIds.put(R.id.keyboardButton_key_minus, 27);
        sViewsWithIds.put(R.id.keyboardButton_key_plus, 28);
        sViewsWithIds.put(R.id.keyboardButton_key_c, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView3;

    /**
     * Any set bit means some views are stale. The initial -1 marks everything stale until the
     * constructor's invalidateAll replaces it with the full-refresh bit 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * Finds the 30 views under root and passes them on as one array whose indexes match the slots
     * above.
     */
    public FragmentSaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed to super is the number of observable local fields, ids 0 to 6, that
     * onFieldChange handles. Each cast takes a fixed array slot, so a view of another type in that
     * slot throws ClassCastException.
     */
    private FragmentSaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[27]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[28]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[18]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[19]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[20]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[21]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[22]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[23]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[24]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[25]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[26]
            , (eu.dalmedex.pretixpos.ui.KeyboardButtonView) bindings[29]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            );
        // Clears the binding markers from the tagged views once each has been resolved into a
        // field.
        this.activitySuccessfulSale.setTag(null);
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
        // Only the visibility of this layout is bound, and only this class keeps a reference to
        // it.
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBarSuccess.setTag(null);
        this.root.setTag(null);
        this.textView19.setTag(null);
        this.textView7.setTag(null);
        this.textViewChange.setTag(null);
        this.textViewGiven.setTag(null);
        this.textViewLabelInput.setTag(null);
        this.textViewTotal.setTag(null);
        this.viewContinue.setTag(null);
        this.viewOptions.setTag(null);
        // Ties root to this binding so the binding can be found from the view. invalidateAll then
        // forces the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 rather than OR-ing it in. Every mask in executeBindings
     * includes 0x100, so the next pass recomputes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true from any change until the executeBindings pass that clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 14 is recognized, the same id setData reports. Any other id leaves the
     * binding unchanged and returns false, so the caller can tell the variable was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setData((eu.dalmedex.pretixpos.ui.ChangeDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the holder before setting bit 0x80 so that the rebind reads the new holder. A null
     * holder is accepted: the confirming-driven views are then shown, imageView is shown, and
     * progressBarSuccess and textView19 are hidden.
     */
    @Override
    public void setData(@Nullable eu.dalmedex.pretixpos.ui.ChangeDataHolder Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Reports the change under id 14 to observers of this binding's own properties before
        // scheduling the pass.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Sends a change from a registered observable, by its local id 0 to 6 in flag-mapping order,
     * to that field's handler. Returning true makes the caller schedule a rebind. An unknown id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataEmbedded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataReceipt((androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.db.Receipt>) object, fieldId);
            case 2 :
                return onChangeDataTotal((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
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
    /**
     * Only fieldId 0, the whole-value change an ObservableField reports when set is called, marks
     * bit 0x1; other property ids are ignored. The six handlers below follow the same pattern with
     * bits 0x2 to 0x40.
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
    private boolean onChangeDataReceipt(androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.db.Receipt> DataReceipt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTotal(androidx.databinding.ObservableField<java.math.BigDecimal> DataTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataGiven(androidx.databinding.ObservableField<java.math.BigDecimal> DataGiven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataConfirming(androidx.databinding.ObservableField<java.lang.Boolean> DataConfirming, int fieldId) {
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the pending flags into a local and clears them under the lock, so a change that
     * arrives during the pass sets fresh bits and schedules another pass rather than being lost.
     * Values are computed first and views are written afterwards. Bits from 0x200 upward are OR'd
     * into the local copy to record which branch of a condition was taken.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.dalmedex.pretixpos.ui.ChangeDataHolder data = mData;
        boolean notDataEmbedded = false;
        java.lang.String dataGivenValueFormat = null;
        java.lang.String dataChangeValueFormat = null;
        java.lang.String dataTotalLabel = null;
        java.lang.String dataTotalValueAbsFormat = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataConfirming = null;
        java.lang.Boolean dataConfirmingGet = null;
        boolean dataConfirmingGetUnboxed = false;
        int notDataConfirmingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> dataStatusText = null;
        java.lang.String dataStatusTextGet = null;
        boolean dataPrintingGetInt0 = false;
        // The mask 0x1ff covers bits 0 to 8, so any pending change enters this block.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // The embedded flag feeds only animateLayoutChanges. A null holder, field or value
            // unboxes to false, so animation is turned on.
            if ((dirtyFlags & 0x181L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Boolean> dataEmbedded = null;
                    java.lang.Boolean dataEmbeddedGet = null;

                    if (data != null) {
                        // read Data.embedded
                        dataEmbedded = data.getEmbedded();
                    }

                    // Registers a listener on the current field under id 0, or drops it when the
                    // field is null, so that a later set on the field reaches
                    // onChangeDataEmbedded. Registering again on each pass follows the holder if
                    // it returns a different field.
                    updateRegistration(0, dataEmbedded);

                    if (dataEmbedded != null) {
                        // read Data.embedded.get()
                        dataEmbeddedGet = dataEmbedded.get();
                    }

                    // read !(Data.embedded.get())
                    notDataEmbedded = !androidx.databinding.ViewDataBinding.safeUnbox(dataEmbeddedGet);
            }
            // Receipt, total and given are read together because the receipt's currency is used to
            // format all three amounts.
            if ((dirtyFlags & 0x18eL) != 0) {
                    androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.db.Receipt> dataReceipt = null;
                    androidx.databinding.ObservableField<java.math.BigDecimal> dataTotal = null;
                    androidx.databinding.ObservableField<java.math.BigDecimal> dataGiven = null;
                    eu.dalmedex.libpretixsync.db.Receipt dataReceiptGet = null;
                    java.math.BigDecimal dataTotalValue = null;
                    java.math.BigDecimal dataGivenValue = null;
                    java.lang.String dataValueCurrency = null;
                    java.math.BigDecimal dataChangeValue = null;

                    if (data != null) {
                        // read Data.receipt
                        dataReceipt = data.getReceipt();
                        // read Data.total
                        dataTotal = data.getTotal();
                        // read Data.given
                        dataGiven = data.getGiven();
                    }

                    // Ids 1 to 3 must match the receipt, total and given cases in onFieldChange.
                    updateRegistration(1, dataReceipt);
                    updateRegistration(2, dataTotal);
                    updateRegistration(3, dataGiven);

                    if (dataReceipt != null) {
                        // read Data.receipt.get()
                        dataReceiptGet = dataReceipt.get();
                    }

                    if (dataTotal != null) {
                        // read Data.total.get()
                        dataTotalValue = dataTotal.get();
                    }

                    if (dataGiven != null) {
                        // read Data.given.get()
                        dataGivenValue = dataGiven.get();
                    }

                    // read Data.receipt.get().currency
                    if (dataReceiptGet != null) {
                        // Without a receipt the currency stays null, and format is then called
                        // with a null currency.
                        dataValueCurrency = dataReceiptGet.getCurrency();
                    }

                    // read Data.given.get().subtract(Data.total.get())
                    if (dataGivenValue != null) {
                        // The change is the given amount minus the total: a given of 50.00 and a
                        // total of 42.50 yield 7.50. With no given amount the change stays null.
                        dataChangeValue = dataGivenValue.subtract(dataTotalValue);
                    }

                    // read CurrencyUtilsKt.format(Data.given.get(), Data.receipt.get().currency)
                    dataGivenValueFormat = ((dirtyFlags & 0x18aL) != 0) ? CurrencyUtilsKt.format(dataGivenValue, dataValueCurrency) : null;

                    // read CurrencyUtilsKt.format(Data.given.get() - Data.total.get(), Data.receipt.get().currency)
                    dataChangeValueFormat = CurrencyUtilsKt.format(dataChangeValue, dataValueCurrency);

                // Nested here because it needs dataTotalValue, which is read above; 0x184 is a
                // subset of 0x18e.
                if ((dirtyFlags & 0x184L) != 0) {
                    int dataTotalCompareToZero = 0;

                    // read Data.total.get().compareTo(BigDecimal.ZERO)
                    if (dataTotalValue != null) {
                        dataTotalCompareToZero = dataTotalValue.compareTo(java.math.BigDecimal.ZERO);
                    }
                    // A negative total picks label_payout and any other total picks label_total.
                    // For example, a total of -5.00 shows label_payout while textViewTotal shows
                    // 5.00. A missing total leaves the comparison at 0 and picks label_total.
                    boolean dataTotalLessThanZero = dataTotalCompareToZero < 0;
                    dirtyFlags |= dataTotalLessThanZero ? 0x4000L : 0x2000L;

                    // read (Data.total.get().compareTo(BigDecimal.ZERO) < 0) ? R.string.label_payout : R.string.label_total
                    dataTotalLabel = dataTotalLessThanZero ? textViewLabelInput.getResources().getString(R.string.label_payout) : textViewLabelInput.getResources().getString(R.string.label_total);
                }
                // The total is shown as its absolute value, so only the label tells a payout from
                // a charge.
                if ((dirtyFlags & 0x186L) != 0) {
                        java.math.BigDecimal dataTotalValueAbs = null;

                        if (dataTotalValue != null) {
                            // read Data.total.get().abs()
                            dataTotalValueAbs = dataTotalValue.abs();
                        }

                        // read CurrencyUtilsKt.format(Data.total.get().abs(), Data.receipt.get().currency)
                        dataTotalValueAbsFormat = CurrencyUtilsKt.format(dataTotalValueAbs, dataValueCurrency);
                }
            }
            // While confirming is true, imageView2, mboundView3, textView7, viewContinue and
            // viewOptions are set to GONE. False or null shows them.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (data != null) {
                        // read Data.confirming
                        dataConfirming = data.getConfirming();
                    }

                    updateRegistration(4, dataConfirming);

                    if (dataConfirming != null) {
                        // read Data.confirming.get()
                        dataConfirmingGet = dataConfirming.get();
                    }

                    dataConfirmingGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirmingGet);

                    // read !(Data.confirming.get())
                    boolean notDataConfirming = !dataConfirmingGetUnboxed;
                    dirtyFlags |= notDataConfirming ? 0x1000L : 0x800L;

                    // read !(Data.confirming.get()) ? View.VISIBLE : View.GONE
                    notDataConfirmingViewVISIBLEViewGONE = notDataConfirming ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Status text is read here for the text itself; whether it is visible is decided
            // further down.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (data != null) {
                        // read Data.statusText
                        dataStatusText = data.getStatusText();
                    }

                    updateRegistration(5, dataStatusText);

                    if (dataStatusText != null) {
                        // read Data.statusText.get()
                        dataStatusTextGet = dataStatusText.get();
                    }
            }
            // Also runs on a change to confirming or the status text, because the visibility
            // computed below depends on them together with printing. A null printing count unboxes
            // to 0 and counts as not printing.
            if ((dirtyFlags & 0x1f0L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Integer> dataPrinting = null;
                    java.lang.Integer dataPrintingGet = null;

                    if (data != null) {
                        // read Data.printing
                        dataPrinting = data.getPrinting();
                    }

                    updateRegistration(6, dataPrinting);

                    if (dataPrinting != null) {
                        // read Data.printing.get()
                        dataPrintingGet = dataPrinting.get();
                    }

                    // read Data.printing.get() > 0
                    dataPrintingGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(dataPrintingGet) > 0;
                    // Bit 0x200000 records that nothing is printing, the only case in which
                    // confirming decides the combined condition.
                    dirtyFlags |= dataPrintingGetInt0 ? 0x400000L : 0x200000L;
            }
        }
        // Data.confirming is only needed here when nothing is printing
        if ((dirtyFlags & 0x200000L) != 0) {

                // A change to printing or the status text alone (0x40 or 0x20) skips the 0x190
                // block, which would leave dataConfirmingGetUnboxed false even while confirming.
                // Reading it again here gives the right value.
                if (data != null) {
                    // read Data.confirming
                    dataConfirming = data.getConfirming();
                }

                updateRegistration(4, dataConfirming);

                if (dataConfirming != null) {
                    // read Data.confirming.get()
                    dataConfirmingGet = dataConfirming.get();
                }

                dataConfirmingGetUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirmingGet);
        }

        boolean dataPrintingGetInt0DataConfirmingGet = false;
        int dataPrintingGetInt0DataConfirmingGetViewGONEViewVISIBLE = 0;
        int dataPrintingGetInt0DataConfirmingGetViewVISIBLEViewGONE = 0;
        // Computes whether the screen is busy: printing above 0 or confirming. A printing count of
        // 2 makes it true without reading confirming, and a count of 0 with confirming true also
        // makes it true.
        if ((dirtyFlags & 0x1f0L) != 0) {

                // read (Data.printing.get() > 0) || (Data.confirming.get())
                dataPrintingGetInt0DataConfirmingGet = dataPrintingGetInt0 ? true : dataConfirmingGetUnboxed;
                dirtyFlags |= dataPrintingGetInt0DataConfirmingGet ? 0x400L : 0x200L;

            // When busy, imageView is hidden and progressBarSuccess is shown; otherwise the
            // reverse. The status text does not affect these two views, so the mask 0x1d0 leaves
            // out bit 0x20.
            if ((dirtyFlags & 0x1d0L) != 0) {
                dirtyFlags |= dataPrintingGetInt0DataConfirmingGet ? (0x40000L | 0x100000L) : (0x20000L | 0x80000L);

                // read ((Data.printing.get() > 0) || (Data.confirming.get())) ? View.GONE : View.VISIBLE
                dataPrintingGetInt0DataConfirmingGetViewGONEViewVISIBLE = dataPrintingGetInt0DataConfirmingGet ? android.view.View.GONE : android.view.View.VISIBLE;

                // read ((Data.printing.get() > 0) || (Data.confirming.get())) ? View.VISIBLE : View.GONE
                dataPrintingGetInt0DataConfirmingGetViewVISIBLEViewGONE = dataPrintingGetInt0DataConfirmingGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }

        boolean dataStatusTextGetNotNull = false;
        // Bit 0x400 is set only when busy is true, so the status text is checked for null only
        // then; otherwise dataStatusTextGetNotNull stays false.
        if ((dirtyFlags & 0x400L) != 0) {

                if (data != null) {
                    // read Data.statusText
                    dataStatusText = data.getStatusText();
                }

                updateRegistration(5, dataStatusText);

                if (dataStatusText != null) {
                    // read Data.statusText.get()
                    dataStatusTextGet = dataStatusText.get();
                }

                // read Data.statusText.get() != null
                dataStatusTextGetNotNull = dataStatusTextGet != null;
        }

        int dataStatusTextGetNotNullDataPrintingGetInt0ViewVISIBLEViewGONE = 0;
        // textView19 is shown only while busy and when the status text is not null. A printing
        // count of 1 with text shows it, while a count of 0 without confirming hides it even when
        // text is present.
        if ((dirtyFlags & 0x1f0L) != 0) {

                // read ((Data.printing.get() > 0) || (Data.confirming.get())) && (Data.statusText.get() != null)
                boolean showStatusText = dataPrintingGetInt0DataConfirmingGet && dataStatusTextGetNotNull;
                dirtyFlags |= showStatusText ? 0x10000L : 0x8000L;

                // read (... && (Data.statusText.get() != null)) ? View.VISIBLE : View.GONE
                dataStatusTextGetNotNullDataPrintingGetInt0ViewVISIBLEViewGONE = showStatusText ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Each view is written only when a bit in its mask is pending, so views whose inputs did
        // not change are left untouched.
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.ViewGroupBindingAdapter.setAnimateLayoutChanges(this.activitySuccessfulSale, notDataEmbedded);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {
            this.imageView.setVisibility(dataPrintingGetInt0DataConfirmingGetViewGONEViewVISIBLE);
            this.progressBarSuccess.setVisibility(dataPrintingGetInt0DataConfirmingGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.imageView2.setVisibility(notDataConfirmingViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(notDataConfirmingViewVISIBLEViewGONE);
            this.textView7.setVisibility(notDataConfirmingViewVISIBLEViewGONE);
            this.viewContinue.setVisibility(notDataConfirmingViewVISIBLEViewGONE);
            this.viewOptions.setVisibility(notDataConfirmingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The text is set even while textView19 is hidden, so it is already current when a
            // busy state makes the view visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, dataStatusTextGet);
        }
        if ((dirtyFlags & 0x1f0L) != 0) {
            this.textView19.setVisibility(dataStatusTextGetNotNullDataPrintingGetInt0ViewVISIBLEViewGONE);
        }
        // The change text is rewritten on any change to receipt, total or given, since all three
        // feed it.
        if ((dirtyFlags & 0x18eL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewChange, dataChangeValueFormat);
        }
        if ((dirtyFlags & 0x18aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGiven, dataGivenValueFormat);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLabelInput, dataTotalLabel);
        }
        if ((dirtyFlags & 0x186L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotal, dataTotalValueAbsFormat);
        }
    }
    /* flag mapping
        flag 0 (0x1L): Data.embedded
        flag 1 (0x2L): Data.receipt
        flag 2 (0x4L): Data.total
        flag 3 (0x8L): Data.given
        flag 4 (0x10L): Data.confirming
        flag 5 (0x20L): Data.statusText
        flag 6 (0x40L): Data.printing
        flag 7 (0x80L): Data
        flag 8 (0x100L): null
    flag mapping end*/
}
