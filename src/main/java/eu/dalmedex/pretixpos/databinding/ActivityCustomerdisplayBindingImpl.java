/*
 * Keeps the customer-facing display in step with a ReceiptConfirmationDataHolder by showing the
 * total or payout amount, the money given and the change, and by switching between a confirmation
 * panel and the receipt container. Setting the holder, or any of its four observable fields
 * (receipt, confirming, total, given), sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes a snapshot of those bits, recomputes only the texts and visibilities
 * that depend on them, and writes them to the views. Listeners are registered inside
 * executeBindings through updateRegistration, so a field is watched only after a bind pass has
 * read it.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.libpretixsync.models.Receipt;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder;
import eu.dalmedex.pretixpos.utils.CurrencyUtilsKt;

import java.math.BigDecimal;

public class ActivityCustomerdisplayBindingImpl extends ActivityCustomerdisplayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression, mapped to their slots in the bindings
        // array (9 to 13); slots 0 to 8 are views tagged in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView_receiptTotal, 9);
        sViewsWithIds.put(R.id.recyclerView_receipt, 10);
        sViewsWithIds.put(R.id.receipt_qr_container, 11);
        sViewsWithIds.put(R.id.textView_qr_headline, 12);
        sViewsWithIds.put(R.id.imageView_qr_code, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Bit set of pending changes: 0x1 receipt, 0x2 confirming, 0x4 total, 0x8 given, 0x10 holder
     * replaced, 0x20 full rebind. It starts at -1 (all bits set) until the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ActivityCustomerdisplayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of view slots the layout yields, indexes 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerdisplayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable fields this binding can watch, matching the local ids 0 to
        // 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Clearing the tags removes the markers mapBindings used to locate these views in the
        // layout.
        this.mboundView1.setTag(null);
        this.receiptContainer.setTag(null);
        this.rootLayout.setTag(null);
        this.textViewChange.setTag(null);
        this.textViewGiven.setTag(null);
        this.textViewLabelChange.setTag(null);
        this.textViewLabelGiven.setTag(null);
        this.textViewLabelInput.setTag(null);
        this.textViewTotal.setTag(null);
        setRootTag(root);
        // Schedules the first bind so every bound view gets its initial text and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 is in every mask executeBindings tests (0x32,
                // 0x34, 0x35, 0x38, 0x39, 0x3d), so on its own it forces every branch.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including one set by a field change that has not been
            // bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: id of the "changedata" variable
        if (9 == variableId) {
            setChangedata((eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangedata(@Nullable eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder Changedata) {
        this.mChangedata = Changedata;
        synchronized(this) {
            // 0x10 is also in every mask, so replacing the holder recomputes every view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 receipt, 1 confirming, 2 total,
        // 3 given. Returning true makes the framework schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeChangedataReceipt((androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt>) object, fieldId);
            case 1 :
                return onChangeChangedataConfirming((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeChangedataTotal((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
            case 3 :
                return onChangeChangedataGiven((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChangedataReceipt(androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt> ChangedataReceipt, int fieldId) {
        // An ObservableField reports a set as fieldId 0. Each handler only records its bit and
        // leaves all work to executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChangedataConfirming(androidx.databinding.ObservableField<java.lang.Boolean> ChangedataConfirming, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChangedataTotal(androidx.databinding.ObservableField<java.math.BigDecimal> ChangedataTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChangedataGiven(androidx.databinding.ObservableField<java.math.BigDecimal> ChangedataGiven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing it under the lock means a change that arrives while
            // views are being written sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReceiptConfirmationDataHolder changedata = mChangedata;
        boolean changedataIsNull = false;
        boolean changedataIsNotNull = false;
        ObservableField<BigDecimal> changedataTotal = null;
        BigDecimal changedataTotalGet = null;
        boolean changedataTotalGetIsNotNull = false;
        String labelInputText = null;
        BigDecimal changedataGivenGet = null;
        boolean changedataGivenGetIsNotNull = false;
        String changedataReceiptCurrency = null;
        String givenFormatted = null;
        boolean givenNotZero = false;
        boolean changedataConfirmingGet = false;
        boolean notConfirming = false;
        String totalText = null;
        String changeText = null;
        int givenVisibility = 0;
        boolean showReceipt = true;
        int mboundView1Visibility = 0;
        int receiptContainerVisibility = 0;
        String givenText = null;

        // 0x3f covers the six input bits. Higher bits ORed in below record null and sign outcomes
        // in this local copy only and are never written back.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                changedataIsNull = changedata == null;
                changedataIsNotNull = changedata != null;
                // Both null outcomes are recorded as bits: 0x400000 or 0x8000 (holder present)
                // later gate reading the confirming flag.
                dirtyFlags |= changedataIsNull ? 0x800000L : 0x400000L;
                dirtyFlags |= changedataIsNotNull ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x35L) != 0) {
                if (changedata != null) {
                    changedataTotal = changedata.getTotal();
                }
                // Registering again on each pass moves the slot 2 listener to the current holder's
                // total field, or drops it when there is no holder.
                updateRegistration(2, changedataTotal);
                if (changedataTotal != null) {
                    changedataTotalGet = changedataTotal.get();
                }
                changedataTotalGetIsNotNull = changedataTotalGet != null;
                // 0x200 (total present) later gates formatting the total text.
                dirtyFlags |= changedataTotalGetIsNotNull ? 0x200L : 0x100L;
                if ((dirtyFlags & 0x34L) != 0) {
                    // a negative total is paid out to the customer
                    boolean totalIsNegative = (changedataTotalGet != null ? changedataTotalGet.compareTo(BigDecimal.ZERO) : 0) == -1;
                    dirtyFlags |= totalIsNegative ? 0x2000000L : 0x1000000L;
                    // compareTo returning -1 means below zero, and a null total counts as 0 and
                    // gets label_total. For example, -5.00 selects label_payout.
                    labelInputText = textViewLabelInput.getResources().getString(totalIsNegative ? R.string.label_payout : R.string.label_total);
                }
            }
            if ((dirtyFlags & 0x3dL) != 0) {
                ObservableField<BigDecimal> changedataGiven = null;
                if (changedata != null) {
                    changedataGiven = changedata.getGiven();
                }
                updateRegistration(3, changedataGiven);
                if (changedataGiven != null) {
                    changedataGivenGet = changedataGiven.get();
                }
                changedataGivenGetIsNotNull = changedataGivenGet != null;
                // The same null test on given is stored in three bit pairs, one per consumer: 0x80
                // for the visibility of the given and change rows, 0x800 for the change text, and
                // 0x20000 for the given text.
                if ((dirtyFlags & 0x38L) != 0) {
                    dirtyFlags |= changedataGivenGetIsNotNull ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0x3dL) != 0) {
                    dirtyFlags |= changedataGivenGetIsNotNull ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0x39L) != 0) {
                    dirtyFlags |= changedataGivenGetIsNotNull ? 0x20000L : 0x10000L;
                }
            }
        }
        // The receipt is read only when an amount will be formatted (total 0x200, change 0x800,
        // given 0x20000), because its currency is needed only for formatting.
        if ((dirtyFlags & 0x20a00L) != 0) {
            ObservableField<Receipt> changedataReceipt = null;
            if (changedata != null) {
                changedataReceipt = changedata.getReceipt();
            }
            updateRegistration(0, changedataReceipt);
            Receipt changedataReceiptGet = null;
            if (changedataReceipt != null) {
                changedataReceiptGet = changedataReceipt.get();
            }
            if (changedataReceiptGet != null) {
                changedataReceiptCurrency = changedataReceiptGet.getCurrency();
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                givenFormatted = CurrencyUtilsKt.format(changedataGivenGet, changedataReceiptCurrency);
            }
        }
        // The && short-circuit keeps compareTo off a null given, because 0x80 is set only when
        // given is non-null. A given of 0.00 compares equal to zero and so hides the given and
        // change rows.
        givenNotZero = (dirtyFlags & 0x80L) != 0 && changedataGivenGet.compareTo(BigDecimal.ZERO) != 0;
        // Confirming is read only when the holder exists (0x400000 or 0x8000).
        if ((dirtyFlags & 0x408000L) != 0) {
            ObservableField<Boolean> changedataConfirming = null;
            if (changedata != null) {
                changedataConfirming = changedata.getConfirming();
            }
            updateRegistration(1, changedataConfirming);
            // safeUnbox turns a null Boolean into false.
            changedataConfirmingGet = ViewDataBinding.safeUnbox(changedataConfirming != null ? changedataConfirming.get() : null);
            if ((dirtyFlags & 0x8000L) != 0) {
                notConfirming = !changedataConfirmingGet;
            }
        }
        // Total is read again here because the earlier read sits under 0x35 and may have been
        // skipped. For example, when only given changed (0x8), that read is skipped but 0x800
        // still needs the total for the change.
        if ((dirtyFlags & 0xa00L) != 0) {
            if (changedata != null) {
                changedataTotal = changedata.getTotal();
            }
            updateRegistration(2, changedataTotal);
            if (changedataTotal != null) {
                changedataTotalGet = changedataTotal.get();
            }
            if ((dirtyFlags & 0x200L) != 0) {
                // abs() shows a payout as a positive amount beside the payout label, so a total of
                // -5.00 is shown as 5.00.
                totalText = CurrencyUtilsKt.format(changedataTotalGet != null ? changedataTotalGet.abs() : null, changedataReceiptCurrency);
            }
            if ((dirtyFlags & 0x800L) != 0) {
                // Change is given minus total: a given of 20.00 and a total of 12.50 show 7.50.
                changeText = CurrencyUtilsKt.format(changedataGivenGet != null ? changedataGivenGet.subtract(changedataTotalGet) : null, changedataReceiptCurrency);
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            if (!changedataGivenGetIsNotNull) {
                givenNotZero = false;
            }
            dirtyFlags |= givenNotZero ? 0x80000L : 0x40000L;
            // GONE removes the given and change rows from the layout entirely.
            givenVisibility = givenNotZero ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x35L) != 0) {
            if (!changedataTotalGetIsNotNull) {
                // A missing total clears the text. Outside this mask the value is unused, because
                // setText below is gated by the same 0x35 mask.
                totalText = "";
            }
        } else {
            totalText = null;
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            if (!changedataGivenGetIsNotNull) {
                changeText = "";
            }
        } else {
            changeText = null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // With no holder, the confirmation panel is hidden and showReceipt keeps its default
            // true, so the receipt container shows. With a holder, the receipt shows exactly when
            // confirming is true and the panel shows when it is false.
            if (!changedataIsNotNull) {
                notConfirming = false;
            }
            if (!changedataIsNull) {
                showReceipt = changedataConfirmingGet;
            }
            dirtyFlags |= notConfirming ? 0x2000L : 0x1000L;
            dirtyFlags |= showReceipt ? 0x200000L : 0x100000L;
            // INVISIBLE keeps the space of the hidden view, unlike the GONE used for the given
            // rows.
            mboundView1Visibility = notConfirming ? View.VISIBLE : View.INVISIBLE;
            receiptContainerVisibility = showReceipt ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // givenFormatted is computed only when 0x20000 (given present) is set, so a null given
            // becomes an empty string instead.
            givenText = changedataGivenGetIsNotNull ? givenFormatted : "";
        }

        // Each view is written only when a bit it depends on was dirty, using the same mask that
        // guarded its computation.
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.receiptContainer.setVisibility(receiptContainerVisibility);
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            TextViewBindingAdapter.setText(this.textViewChange, changeText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.textViewChange.setVisibility(givenVisibility);
            this.textViewGiven.setVisibility(givenVisibility);
            this.textViewLabelChange.setVisibility(givenVisibility);
            this.textViewLabelGiven.setVisibility(givenVisibility);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            TextViewBindingAdapter.setText(this.textViewGiven, givenText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.textViewLabelInput, labelInputText);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTotal, totalText);
        }
    }
}
