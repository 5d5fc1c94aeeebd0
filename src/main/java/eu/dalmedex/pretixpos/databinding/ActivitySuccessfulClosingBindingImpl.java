/*
 * Shows six money amounts as text with two decimals: cash sale, cash expected, change in, change
 * diff, change initial and change out. Each setter stores its BigDecimal, sets its own bit in
 * mDirtyFlags, notifies its property id and requests a rebind. executeBindings later takes and
 * clears the flags, formats only the amounts whose bit or the refresh bit 0x40 is set, and writes
 * them into the matching TextViews. The constructor pulls 19 views out of the root, then calls
 * invalidateAll so the first pass fills all six fields. mDirtyFlags is shared between the setters
 * and the binding pass and is only touched under synchronized(this).
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;

public class ActivitySuccessfulClosingBindingImpl extends ActivitySuccessfulClosingBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound value, keyed to their slots 7 to 18 in the bindings array;
        // slots 0 to 6 hold the root and the six bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerBackground, 7);
        sViewsWithIds.put(R.id.imageView, 8);
        sViewsWithIds.put(R.id.tvChangeInitialDesc, 9);
        sViewsWithIds.put(R.id.tvChangeInDesc, 10);
        sViewsWithIds.put(R.id.tvChangeOutDesc, 11);
        sViewsWithIds.put(R.id.tvCashSaleDesc, 12);
        sViewsWithIds.put(R.id.tvChangeDiffDesc, 13);
        sViewsWithIds.put(R.id.tvCashExpectedDesc, 14);
        sViewsWithIds.put(R.id.view_continue, 15);
        sViewsWithIds.put(R.id.tvContinue, 16);
        sViewsWithIds.put(R.id.view_print, 17);
        sViewsWithIds.put(R.id.ivPrint, 18);
    }

    public ActivitySuccessfulClosingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indexes 0 to 18, the highest being ivPrint at 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySuccessfulClosingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index must match sViewsWithIds or the position of a bound view. A wrong index
        // puts the wrong view into a field, or fails the cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            );
        // Clears the tags on the root and the six bound TextViews once they are mapped, then tags
        // the root with this binding.
        this.activitySuccessfulClosing.setTag(null);
        this.tvCashExpected.setTag(null);
        this.tvCashSale.setTag(null);
        this.tvChangeDiff.setTag(null);
        this.tvChangeIn.setTag(null);
        this.tvChangeInitial.setTag(null);
        this.tvChangeOut.setTag(null);
        setRootTag(root);
        // Without this call nothing would be written until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x40 is part of every mask in executeBindings, so
                // it covers any single bits it replaces.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including the bare refresh bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setCashSale((java.math.BigDecimal) variable);
        }
        else if (1 == variableId) {
            setCashExpected((java.math.BigDecimal) variable);
        }
        else if (6 == variableId) {
            setChangeIn((java.math.BigDecimal) variable);
        }
        else if (5 == variableId) {
            setChangeDiff((java.math.BigDecimal) variable);
        }
        else if (7 == variableId) {
            setChangeInitial((java.math.BigDecimal) variable);
        }
        else if (8 == variableId) {
            setChangeOut((java.math.BigDecimal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCashSale(@Nullable java.math.BigDecimal CashSale) {
        this.mCashSale = CashSale;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setCashExpected(@Nullable java.math.BigDecimal CashExpected) {
        this.mCashExpected = CashExpected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setChangeIn(@Nullable java.math.BigDecimal ChangeIn) {
        this.mChangeIn = ChangeIn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setChangeDiff(@Nullable java.math.BigDecimal ChangeDiff) {
        this.mChangeDiff = ChangeDiff;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setChangeInitial(@Nullable java.math.BigDecimal ChangeInitial) {
        this.mChangeInitial = ChangeInitial;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setChangeOut(@Nullable java.math.BigDecimal ChangeOut) {
        this.mChangeOut = ChangeOut;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered, so only the setters and
     * invalidateAll cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags as one step under the lock. A setter running during this pass
        // sets a fresh bit and gets a new pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.math.BigDecimal cashSale = mCashSale;
        java.math.BigDecimal cashExpected = mCashExpected;
        java.math.BigDecimal changeIn = mChangeIn;
        java.math.BigDecimal changeDiff = mChangeDiff;
        java.math.BigDecimal changeInitial = mChangeInitial;
        java.math.BigDecimal changeOut = mChangeOut;
        java.lang.String cashSaleString = null;
        java.lang.String cashExpectedString = null;
        java.lang.String changeInString = null;
        java.lang.String changeDiffString = null;
        java.lang.String changeInitialString = null;
        java.lang.String changeOutString = null;

        // Each mask is the value's own bit plus the refresh bit 0x40. For example, after only
        // setCashSale the flags are 0x1, so only cashSaleString is built; after invalidateAll the
        // flags are 0x40, so all six are built.
        if ((dirtyFlags & 0x41L) != 0) {
            // read String.format("%.2f", cashSale)
            cashSaleString = String.format("%.2f", cashSale);
        }
        // "%.2f" rounds a BigDecimal half up to two decimal places and uses the default locale's
        // decimal separator, so 12.5 gives "12.50". A null amount gives the text "null".
        if ((dirtyFlags & 0x42L) != 0) {
            // read String.format("%.2f", cashExpected)
            cashExpectedString = String.format("%.2f", cashExpected);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // read String.format("%.2f", changeIn)
            changeInString = String.format("%.2f", changeIn);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // read String.format("%.2f", changeDiff)
            changeDiffString = String.format("%.2f", changeDiff);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // read String.format("%.2f", changeInitial)
            changeInitialString = String.format("%.2f", changeInitial);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // read String.format("%.2f", changeOut)
            changeOutString = String.format("%.2f", changeOut);
        }
        // Each write uses the same mask as its formatting step, so a TextView is only set when its
        // string was actually computed in this pass. Strings that stay null are never written.
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCashExpected, cashExpectedString);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCashSale, cashSaleString);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChangeDiff, changeDiffString);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChangeIn, changeInString);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChangeInitial, changeInitialString);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChangeOut, changeOutString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cashSale
        flag 1 (0x2L): cashExpected
        flag 2 (0x4L): changeIn
        flag 3 (0x8L): changeDiff
        flag 4 (0x10L): changeInitial
        flag 5 (0x20L): changeOut
        flag 6 (0x40L): null
    flag mapping end*/
}
