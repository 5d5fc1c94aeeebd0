/*
 * Binds a ChangeDataHolder's observable fields to the views under the layout root: formatted
 * total, given amount and change, a status text, and the visibility of the confirm, busy and
 * cash-only parts. setData and each field change set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, recomputes only the values
 * whose inputs are dirty, and writes them to the views. The observable fields are registered with
 * updateRegistration under local ids 0–6, which onFieldChange maps back to their dirty bits.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.libpretixsync.db.Receipt;
import eu.dalmedex.pretixpos.BR;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.ChangeDataHolder;
import eu.dalmedex.pretixpos.utils.CurrencyUtilsKt;

import java.math.BigDecimal;

/**
 * Binding for the w480dp layout variant; the view references it passes to FragmentSaleBinding come
 * from slots of the array that mapBindings fills.
 */
public class FragmentSaleBindingW480dpImpl extends FragmentSaleBinding {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 16–30 of the bindings array, and each slot must match its cast in the
     * private constructor; for example, splitView goes to slot 18, which is passed on as a
     * LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_successful_sale, 16);
        sViewsWithIds.put(2131428762, 17);
        sViewsWithIds.put(R.id.splitView, 18);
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
    /**
     * Kept in this class rather than in the parent; mboundView2 follows confirmableVisibility and
     * mboundView9 follows cashVisibility.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    // bits 0-6: observable fields of data, bit 7: data itself, bit 8: full rebind
    private long mDirtyFlags = -1L;

    /**
     * The slot count of 31 must exceed the highest index used, 30, or the casts in the private
     * constructor would read past the array.
     */
    public FragmentSaleBindingW480dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentSaleBindingW480dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable-field slots, matching local ids 0–6 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[13]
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
        // After mapping, the tags on the bound views are reset to null.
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
        setRootTag(root);
        // Starts from the full-rebind bit so the first executeBindings computes and applies every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 8 is set, but every mask tested at the top of executeBindings (0x1ff,
                // 0x18b, 0x196, 0x1a0, 0x1f0 and the rest) contains 0x100, so one full pass runs
                // each branch.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit has not yet been consumed by executeBindings.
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
        // 14 is the id of the data variable, the same id that setData passes to
        // notifyPropertyChanged; any other id is ignored and reported as not set.
        if (14 == variableId) {
            setData((eu.dalmedex.pretixpos.ui.ChangeDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 7, which every mask in executeBindings includes, so a new holder, or null,
     * recomputes all values and re-registers the listeners on the new holder's fields.
     */
    public void setData(@Nullable eu.dalmedex.pretixpos.ui.ChangeDataHolder Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot passed to updateRegistration; returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDataReceipt((androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.db.Receipt>) object, fieldId);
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
    /**
     * Each handler reacts only to BR._all, the id reported when the whole field value changes, and
     * sets the bit matching its local id: 0x1 for receipt up to 0x40 for printing.
     */
    private boolean onChangeDataReceipt(androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.db.Receipt> DataReceipt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeDataTotal(androidx.databinding.ObservableField<java.math.BigDecimal> DataTotal, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeDataPaymentType(androidx.databinding.ObservableField<java.lang.String> DataPaymentType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeDataGiven(androidx.databinding.ObservableField<java.math.BigDecimal> DataGiven, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeDataConfirming(androidx.databinding.ObservableField<java.lang.Boolean> DataConfirming, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeDataStatusText(androidx.databinding.ObservableField<java.lang.String> DataStatusText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
        }
    private boolean onChangeDataPrinting(androidx.databinding.ObservableField<java.lang.Integer> DataPrinting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
        }

    @Override
    protected void executeBindings() {
        // The flags are swapped to zero under the lock, so a change arriving during this pass sets
        // fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangeDataHolder data = mData;
        ObservableField<BigDecimal> dataTotal = null;
        BigDecimal dataTotalGet = null;
        ObservableField<Boolean> dataConfirming = null;
        Boolean dataConfirmingGet = null;
        ObservableField<String> dataStatusText = null;
        String dataStatusTextGet = null;
        String textViewGivenText = null;
        String textViewChangeText = null;
        String labelInputText = null;
        String textViewTotalText = null;
        int dataTotalCompareToZero = 0;
        boolean confirmingUnboxed = false;
        boolean notConfirming = false;
        int confirmableVisibility = 0;
        boolean printing = false;

        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x18b covers receipt, total, given, data and full rebind, which are the inputs to
            // the three amounts and the total label.
            if ((dirtyFlags & 0x18bL) != 0) {
                ObservableField<Receipt> dataReceipt = null;
                ObservableField<BigDecimal> dataGiven = null;
                if (data != null) {
                    dataReceipt = data.getReceipt();
                    dataTotal = data.getTotal();
                    dataGiven = data.getGiven();
                }
                // Re-registering on every such pass keeps listeners on the fields of the current
                // holder after setData swaps it.
                updateRegistration(0, dataReceipt);
                updateRegistration(1, dataTotal);
                updateRegistration(3, dataGiven);

                Receipt dataReceiptGet = null;
                if (dataReceipt != null) {
                    dataReceiptGet = dataReceipt.get();
                }
                if (dataTotal != null) {
                    dataTotalGet = dataTotal.get();
                }
                BigDecimal dataGivenGet = null;
                if (dataGiven != null) {
                    dataGivenGet = dataGiven.get();
                }
                String dataReceiptCurrency = null;
                if (dataReceiptGet != null) {
                    dataReceiptCurrency = dataReceiptGet.getCurrency();
                }

                // change handed back to the customer
                BigDecimal change = dataGivenGet != null && dataTotalGet != null ? dataGivenGet.subtract(dataTotalGet) : null;

                // 0x189 leaves out the total bit, so the given text is not reformatted when only
                // the total changes.
                if ((dirtyFlags & 0x189L) != 0) {
                    textViewGivenText = CurrencyUtilsKt.format(dataGivenGet, dataReceiptCurrency);
                }
                // Change depends on both amounts, so it is reformatted on every pass of this
                // branch; for example, given 20.00 and total 12.50 give 7.50, and a missing amount
                // gives null.
                textViewChangeText = CurrencyUtilsKt.format(change, dataReceiptCurrency);

                // 0x182 covers total, data and full rebind; a null total keeps the comparison
                // result at 0, so it is labelled as a total, not a payout.
                if ((dirtyFlags & 0x182L) != 0) {
                    if (dataTotalGet != null) {
                        dataTotalCompareToZero = dataTotalGet.compareTo(BigDecimal.ZERO);
                    }
                    // a negative total is a payout
                    boolean isPayout = dataTotalCompareToZero < 0;
                    // Bits above 0x100 exist only in this local copy and are never written back;
                    // some of them steer later sections of this pass.
                    dirtyFlags |= isPayout ? 0x100000L : 0x80000L;
                    labelInputText = textViewLabelInput.getResources().getString(isPayout ? R.string.label_payout : R.string.label_total);
                }

                if ((dirtyFlags & 0x183L) != 0) {
                    // The sign is dropped for display, so a total of -5.00 shows as 5.00 beside
                    // the payout label.
                    textViewTotalText = CurrencyUtilsKt.format(dataTotalGet != null ? dataTotalGet.abs() : null, dataReceiptCurrency);
                }
            }

            // 0x196 covers total, payment type, confirming, data and full rebind, the inputs to
            // both confirming-dependent visibilities.
            if ((dirtyFlags & 0x196L) != 0) {
                if (data != null) {
                    dataConfirming = data.getConfirming();
                }
                updateRegistration(4, dataConfirming);
                if (dataConfirming != null) {
                    dataConfirmingGet = dataConfirming.get();
                }
                // A null or unset confirming value unboxes to false.
                confirmingUnboxed = ViewDataBinding.safeUnbox(dataConfirmingGet);
                notConfirming = !confirmingUnboxed;
                // 0x400 marks not confirming and gates the positive-total check further down.
                dirtyFlags |= notConfirming ? 0x400L : 0x200L;
                if ((dirtyFlags & 0x190L) != 0) {
                    dirtyFlags |= notConfirming ? 0x4000L : 0x2000L;
                    // hidden while a payment is being confirmed
                    confirmableVisibility = notConfirming ? View.VISIBLE : View.GONE;
                }
            }

            if ((dirtyFlags & 0x1a0L) != 0) {
                if (data != null) {
                    dataStatusText = data.getStatusText();
                }
                updateRegistration(5, dataStatusText);
                if (dataStatusText != null) {
                    dataStatusTextGet = dataStatusText.get();
                }
            }

            // 0x1f0 covers confirming, status text, printing, data and full rebind; printing is
            // treated as an active count, and null unboxes to 0, which means not printing.
            if ((dirtyFlags & 0x1f0L) != 0) {
                ObservableField<Integer> dataPrinting = null;
                if (data != null) {
                    dataPrinting = data.getPrinting();
                }
                updateRegistration(6, dataPrinting);
                printing = ViewDataBinding.safeUnbox(dataPrinting != null ? dataPrinting.get() : null) > 0;
                // 0x8000000, set when not printing, makes confirming be read again, because busy
                // then depends on it alone.
                dirtyFlags |= printing ? 0x10000000L : 0x8000000L;
            }
        }

        boolean positiveTotal = false;
        // Runs only when not confirming; if the total field is null it falls back to the earlier
        // comparison, which stays 0 and so gives false.
        if ((dirtyFlags & 0x400L) != 0) {
            if (data != null) {
                dataTotal = data.getTotal();
            }
            updateRegistration(1, dataTotal);
            if (dataTotal != null) {
                dataTotalGet = dataTotal.get();
            }
            positiveTotal = (dataTotalGet != null ? dataTotalGet.compareTo(BigDecimal.ZERO) : dataTotalCompareToZero) > 0;
        }

        if ((dirtyFlags & 0x8000000L) != 0) {
            if (data != null) {
                dataConfirming = data.getConfirming();
            }
            updateRegistration(4, dataConfirming);
            // Falls back to the value read at the confirming branch when the field itself is null.
            confirmingUnboxed = ViewDataBinding.safeUnbox(dataConfirming != null ? dataConfirming.get() : dataConfirmingGet);
        }

        // While confirming, positiveTotal is forced false, which later hides the cash views.
        if ((dirtyFlags & 0x196L) != 0) {
            if (!notConfirming) {
                positiveTotal = false;
            }
            dirtyFlags |= positiveTotal ? 0x40000L : 0x20000L;
        } else {
            positiveTotal = false;
        }

        // busy while printing or confirming
        boolean busy = false;
        int imageViewVisibility = 0;
        int progressBarVisibility = 0;
        if ((dirtyFlags & 0x1f0L) != 0) {
            // Printing 0 and confirming true give busy, so the image is GONE and the progress bar
            // VISIBLE.
            busy = printing || confirmingUnboxed;
            dirtyFlags |= busy ? 0x1000L : 0x800L;
            if ((dirtyFlags & 0x1d0L) != 0) {
                dirtyFlags |= busy ? (0x1000000L | 0x4000000L) : (0x800000L | 0x2000000L);
                imageViewVisibility = busy ? View.GONE : View.VISIBLE;
                progressBarVisibility = busy ? View.VISIBLE : View.GONE;
            }
        }

        boolean isCash = false;
        // Reached only when not confirming and the total is positive; the payment type must equal
        // the literal "cash", and null does not match.
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableField<String> dataPaymentType = null;
            if (data != null) {
                dataPaymentType = data.getPaymentType();
            }
            updateRegistration(2, dataPaymentType);
            isCash = "cash".equals(dataPaymentType != null ? dataPaymentType.get() : null);
        }

        boolean hasStatusText = false;
        // The status text is read only while busy; an empty string is still non-null and counts as
        // present.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (data != null) {
                dataStatusText = data.getStatusText();
            }
            updateRegistration(5, dataStatusText);
            if (dataStatusText != null) {
                dataStatusTextGet = dataStatusText.get();
            }
            hasStatusText = dataStatusTextGet != null;
        }

        int statusTextVisibility = 0;
        if ((dirtyFlags & 0x1f0L) != 0) {
            // The text is shown only when busy and non-null; otherwise it is GONE.
            if (!busy) {
                hasStatusText = false;
            }
            dirtyFlags |= hasStatusText ? 0x400000L : 0x200000L;
            statusTextVisibility = hasStatusText ? View.VISIBLE : View.GONE;
        }

        // given amount and change are only shown for cash payments with a positive total
        int cashVisibility = 0;
        if ((dirtyFlags & 0x196L) != 0) {
            if (!positiveTotal) {
                isCash = false;
            }
            dirtyFlags |= isCash ? 0x10000L : 0x8000L;
            cashVisibility = isCash ? View.VISIBLE : View.GONE;
        }

        // Each setter uses the same mask under which its value was computed, so a view is written
        // only in passes that computed that value; the int defaults of 0 would otherwise mean
        // View.VISIBLE.
        if ((dirtyFlags & 0x1d0L) != 0) {
            imageView.setVisibility(imageViewVisibility);
            progressBarSuccess.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            imageView2.setVisibility(confirmableVisibility);
            mboundView2.setVisibility(confirmableVisibility);
            textView7.setVisibility(confirmableVisibility);
            viewContinue.setVisibility(confirmableVisibility);
            viewOptions.setVisibility(confirmableVisibility);
        }
        if ((dirtyFlags & 0x196L) != 0) {
            mboundView9.setVisibility(cashVisibility);
            textViewChange.setVisibility(cashVisibility);
            textViewGiven.setVisibility(cashVisibility);
            textViewLabelChange.setVisibility(cashVisibility);
            textViewLabelGiven.setVisibility(cashVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // Text and visibility use different masks: the text follows 0x1a0, while its
            // visibility at the next step also depends on printing and confirming.
            TextViewBindingAdapter.setText(this.textView19, dataStatusTextGet);
        }
        if ((dirtyFlags & 0x1f0L) != 0) {
            this.textView19.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0x18bL) != 0) {
            TextViewBindingAdapter.setText(this.textViewChange, textViewChangeText);
        }
        if ((dirtyFlags & 0x189L) != 0) {
            TextViewBindingAdapter.setText(this.textViewGiven, textViewGivenText);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The label string was resolved from resources at the total comparison, as
            // label_payout or label_total.
            TextViewBindingAdapter.setText(this.textViewLabelInput, labelInputText);
        }
        if ((dirtyFlags & 0x183L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTotal, textViewTotalText);
        }
    }
}
