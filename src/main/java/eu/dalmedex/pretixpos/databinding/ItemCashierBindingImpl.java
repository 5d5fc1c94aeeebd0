/*
 * Renders a Cashier into a list card. The name goes to one text view and the user id to the other,
 * and the NFC icon is shown only when the cashier has an NFC uid. setCashier and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits
 * under the instance lock, reads the cashier's three values once, and applies them to the views. A
 * null cashier is handled by keeping the defaults, so both texts become null and the icon is GONE.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class ItemCashierBindingImpl extends ItemCashierBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only cLayout is found by id, in slot 4. Slots 0 to 3 are the card root, the two text
        // views and the icon, which are found by their binding tags, so the array needs 5 entries.
        sViewsWithIds.put(R.id.cLayout, 4);
    }

    public ItemCashierBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCashierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. cLayout comes from slot 4 first, then the card
        // root from slot 0, the icon from slot 3 and the text views from slots 1 and 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the mapping tags on the bound views; cLayout was found by id instead.
        this.cardView.setTag(null);
        this.nfcIcon.setTag(null);
        this.textView.setTag(null);
        this.textView30.setTag(null);
        // Attaches this binding to the root view, then forces a first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means rebind everything. It passes the 0x3 mask in executeBindings even when
                // no cashier has been set.
                mDirtyFlags = 0x2L;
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
        // Variable id 3 is the cashier. Any other id is rejected with false, so callers can tell
        // whether this layout uses it.
        if (3 == variableId) {
            setCashier((eu.dalmedex.libpretixsync.models.Cashier) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCashier(@Nullable eu.dalmedex.libpretixsync.models.Cashier Cashier) {
        // The field is written before the flag is set, so a rebind that follows always sees the
        // new value.
        this.mCashier = Cashier;
        synchronized(this) {
            // OR-ing keeps any pending full-invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 3, then asks for a rebind, which runs executeBindings
        // later rather than immediately.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them under the lock means that a setCashier arriving
        // during this bind marks a fresh pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean cashierHasNfcUid = false;
        java.lang.String cashierName = null;
        java.lang.String cashierUserId = null;
        int nfcIconVisibleGoneCashierHasNfcUid0 = 0;
        eu.dalmedex.libpretixsync.models.Cashier cashier = mCashier;

        // 0x3 covers a cashier change (0x1) and a full invalidate (0x2). If neither bit is set, no
        // view is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null cashier, the defaults above stay: null texts and hasNfcUid false.
                if (cashier != null) {
                    // read cashier.name
                    cashierName = cashier.getName();
                    // read cashier.userId
                    cashierUserId = cashier.getUserId();
                    // read cashier.hasNfcUid
                    cashierHasNfcUid = cashier.hasNfcUid();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(cashierHasNfcUid) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read cashier.hasNfcUid ? View.VISIBLE : View.GONE
                nfcIconVisibleGoneCashierHasNfcUid0 = ((cashierHasNfcUid) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are updated only under the same mask, so a bind with no relevant change leaves
            // them as they are.
            this.nfcIcon.setVisibility(nfcIconVisibleGoneCashierHasNfcUid0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, cashierName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView30, cashierUserId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cashier
        flag 1 (0x2L): null
        flag 2 (0x4L): cashier.hasNfcUid ? View.VISIBLE : View.GONE
        flag 3 (0x8L): cashier.hasNfcUid ? View.VISIBLE : View.GONE
    flag mapping end*/
}
