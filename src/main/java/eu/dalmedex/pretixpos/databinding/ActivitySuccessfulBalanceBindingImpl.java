/*
 * Concrete binding for the balance layout. Each of the six amount setters stores its BigDecimal,
 * sets its own dirty bit, notifies its property id and requests a rebind. executeBindings then
 * takes and clears the dirty bits under a lock, formats each changed amount with two decimals, and
 * writes it into its text view. A seventh bit, set by invalidateAll, is included in every check,
 * so a full invalidation refreshes all six views. The public constructor maps the fifteen views
 * first and then calls invalidateAll, so the first pass always fills every amount.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.pretixpos.R;

public class ActivitySuccessfulBalanceBindingImpl extends ActivitySuccessfulBalanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without a binding expression are mapped by id, to slots 7 to 14. Slot 0 is
        // the root, and slots 1 to 6 hold the six bound text views, which mapBindings finds by
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView13, 7);
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.imageView, 9);
        sViewsWithIds.put(R.id.textView02, 10);
        sViewsWithIds.put(R.id.textView3, 11);
        sViewsWithIds.put(R.id.textView4, 12);
        sViewsWithIds.put(R.id.textView8, 13);
        sViewsWithIds.put(R.id.textView9, 14);
    }

    public ActivitySuccessfulBalanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root, six bound text views and eight views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySuccessfulBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot mapBindings filled; for example bindings[2] is
        // passed as textView01 and later receives the initial change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[8]
            );
        // Clears the tags on the root and on the six bound text views after mapping, so those tags
        // do not stay on the views.
        this.activitySuccessfulClosing.setTag(null);
        this.textView01.setTag(null);
        this.textView10.setTag(null);
        this.textView14.setTag(null);
        this.textView2.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, the bit every mask in executeBindings includes, so the next pass
                // rewrites all six text views.
                mDirtyFlags = 0x40L;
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

    // variable ids as assigned in the generated BR class
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids must match the notifyPropertyChanged ids in the setters; a value of the wrong
        // type fails its cast with ClassCastException, and an unknown id returns false.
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

    public void setCashSale(@Nullable java.math.BigDecimal CashSale) {
        // The field is written before the dirty bit is set, so a pass triggered by this call reads
        // the new value; notifyPropertyChanged(2) uses the same id that setVariable maps to this
        // setter.
        this.mCashSale = CashSale;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setCashExpected(@Nullable java.math.BigDecimal CashExpected) {
        // Flag 0x2 with property id 1: the bit selects textView14, and the id matches setVariable.
        this.mCashExpected = CashExpected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setChangeIn(@Nullable java.math.BigDecimal ChangeIn) {
        // Flag 0x4 with property id 6: the bit selects textView2.
        this.mChangeIn = ChangeIn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setChangeDiff(@Nullable java.math.BigDecimal ChangeDiff) {
        // Flag 0x8 with property id 5: the bit selects textView6.
        this.mChangeDiff = ChangeDiff;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setChangeInitial(@Nullable java.math.BigDecimal ChangeInitial) {
        // Flag 0x10 with property id 7: the bit selects textView01.
        this.mChangeInitial = ChangeInitial;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setChangeOut(@Nullable java.math.BigDecimal ChangeOut) {
        // Flag 0x20 with property id 8: the bit selects textView5.
        this.mChangeOut = ChangeOut;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setter call made during this pass
        // sets a bit again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared; if a value changes after this read, its
        // bit is already set again for the next pass.
        java.math.BigDecimal cashSale = mCashSale;
        java.math.BigDecimal cashExpected = mCashExpected;
        java.math.BigDecimal changeIn = mChangeIn;
        java.math.BigDecimal changeDiff = mChangeDiff;
        java.math.BigDecimal changeInitial = mChangeInitial;
        java.math.BigDecimal changeOut = mChangeOut;
        java.lang.String cashSaleJavaLangStringFormatCashSale = null;
        java.lang.String cashExpectedJavaLangStringFormatCashExpected = null;
        java.lang.String changeInJavaLangStringFormatChangeIn = null;
        java.lang.String changeDiffJavaLangStringFormatChangeDiff = null;
        java.lang.String changeInitialJavaLangStringFormatChangeInitial = null;
        java.lang.String changeOutJavaLangStringFormatChangeOut = null;

        // The mask 0x41 combines the cash sale bit 0x1 with the invalidate-all bit 0x40; either
        // one being set means the text is formatted again.
        if ((dirtyFlags & 0x41L) != 0) {
                // %.2f rounds a BigDecimal half-up in the default locale, so 12.345 becomes
                // "12.35" in an English locale; a null amount is formatted as the text "null".
                cashSaleJavaLangStringFormatCashSale = String.format("%.2f", cashSale);
        }
        if ((dirtyFlags & 0x42L) != 0) {
                cashExpectedJavaLangStringFormatCashExpected = String.format("%.2f", cashExpected);
        }
        if ((dirtyFlags & 0x44L) != 0) {
                changeInJavaLangStringFormatChangeIn = String.format("%.2f", changeIn);
        }
        if ((dirtyFlags & 0x48L) != 0) {
                changeDiffJavaLangStringFormatChangeDiff = String.format("%.2f", changeDiff);
        }
        if ((dirtyFlags & 0x50L) != 0) {
                changeInitialJavaLangStringFormatChangeInitial = String.format("%.2f", changeInitial);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                changeOutJavaLangStringFormatChangeOut = String.format("%.2f", changeOut);
        }
        // Each view write uses the same mask as the formatting of its value, so a string left null
        // because it was not formatted is never written to a view.
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.textView01, changeInitialJavaLangStringFormatChangeInitial);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.textView10, cashSaleJavaLangStringFormatCashSale);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextViewBindingAdapter.setText(this.textView14, cashExpectedJavaLangStringFormatCashExpected);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.textView2, changeInJavaLangStringFormatChangeIn);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.textView5, changeOutJavaLangStringFormatChangeOut);
        }
        // Example: after only setChangeDiff, dirtyFlags is 0x8, so only this mask matches and only
        // textView6 changes.
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.textView6, changeDiffJavaLangStringFormatChangeDiff);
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
