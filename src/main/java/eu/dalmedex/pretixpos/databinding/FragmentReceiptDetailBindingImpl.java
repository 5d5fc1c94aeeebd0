/*
 * Binds a receipt and a total amount to the receipt-detail layout's texts and training label, and
 * exposes that layout's buttons, flows, gaps and list to callers. The constructor collects the
 * views into fixed slots, then invalidateAll marks everything dirty so the first executeBindings
 * fills every bound view. setReceipt and setTotal store their value, set one dirty bit under the
 * object's lock and request a rebind. executeBindings later takes and clears those bits,
 * recomputes only the texts that depend on what changed, and writes them to the views. The dirty
 * bits are the state the setters and the binding pass share.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.utils.CurrencyUtilsKt;

public class FragmentReceiptDetailBindingImpl extends FragmentReceiptDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get slots 5 to 13; slots 0 to 4 hold
        // the root and the four text views, which mapBindings finds by their layout tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flow_top, 5);
        sViewsWithIds.put(R.id.gap1, 6);
        sViewsWithIds.put(R.id.button_printTickets, 7);
        sViewsWithIds.put(R.id.gap2, 8);
        sViewsWithIds.put(R.id.flow_bottom, 9);
        sViewsWithIds.put(R.id.button_printBadges, 10);
        sViewsWithIds.put(R.id.button_printReceipt, 11);
        sViewsWithIds.put(R.id.button_openOrder, 12);
        sViewsWithIds.put(R.id.recyclerView_receipt, 13);
    }

    public FragmentReceiptDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the slot count, one more than the highest index, 13, used in the table above and
        // in the cast list below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentReceiptDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, and each slot is cast to the view type its
        // superclass field expects, so the slot numbers here must match the id table.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[9]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags that mapBindings used to find these views leaves the tags free once
        // the views are held in fields.
        this.fragmentReceiptDetail.setTag(null);
        this.textViewCurrentSaleDetails.setTag(null);
        this.textViewCurrentSaleHeadline.setTag(null);
        this.textViewReceiptTotal.setTag(null);
        this.textViewTraining.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every bound view even before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit; it falls inside both the 0x7 and the 0x5 masks in
                // executeBindings, so every text is rebuilt.
                mDirtyFlags = 0x4L;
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
        // 25 and 28 are the same ids the setters announce through notifyPropertyChanged; any other
        // id returns false, which tells the caller this layout has no such variable.
        if (25 == variableId) {
            setReceipt((eu.dalmedex.libpretixsync.models.Receipt) variable);
        }
        else if (28 == variableId) {
            setTotal((java.math.BigDecimal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReceipt(@Nullable eu.dalmedex.libpretixsync.models.Receipt Receipt) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit reads
        // the new receipt.
        this.mReceipt = Receipt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setTotal(@Nullable java.math.BigDecimal Total) {
        this.mTotal = Total;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits under the lock means a setter called during this pass
            // sets fresh bits and gets its own later pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.dalmedex.libpretixsync.models.Receipt receipt = mReceipt;
        java.math.BigDecimal total = mTotal;
        boolean receiptOrderCodeNotNull = false;
        java.lang.String orderCode = null;
        int textViewTrainingVisibility = 0;
        java.lang.String headlinePrefix = null;
        java.lang.String detailsText = null;
        java.lang.String totalStr = null;

        // 0x7 covers receipt, total and the catch-all bit; a call to setTotal alone (0x2) skips
        // the receipt block and only reformats the total.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                java.util.Date receiptDateTimeClosed = null;
                java.lang.String receiptCashierName = null;
                java.lang.Long receiptClosing = null;
                java.lang.String receiptEventSlug = null;
                boolean receiptIsTraining = false;
                java.lang.String receiptCashierUserId = null;
                long receiptId = 0;

                // With a null receipt every local keeps its default, so the texts are still
                // formatted, with null arguments and id 0.
                if (receipt != null) {
                    receiptDateTimeClosed = receipt.getDateTimeClosed();
                    orderCode = receipt.getOrderCode();
                    receiptCashierName = receipt.getCashierName();
                    receiptClosing = receipt.getClosing();
                    receiptEventSlug = receipt.getEventSlug();
                    receiptIsTraining = receipt.isTraining();
                    receiptCashierUserId = receipt.getCashierUserId();
                    receiptId = receipt.getId();
                }
                // The bits set here and at the order-code test exist only in this local copy and
                // steer the choices made later in this same pass.
                if(receiptIsTraining) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                android.content.res.Resources textViewCurrentSaleDetailsAndroidResourcesObject = textViewCurrentSaleDetails.getResources();
                java.lang.String dateTimeClosedStr = textViewCurrentSaleDetailsAndroidResourcesObject.getString(R.string.datetime_format, receiptDateTimeClosed);
                receiptOrderCodeNotNull = orderCode != null;
                java.lang.String closingStr = textViewCurrentSaleDetailsAndroidResourcesObject.getString(R.string.closing_headline, receiptClosing);
                // GONE rather than INVISIBLE, so the training label takes no space on ordinary
                // receipts.
                textViewTrainingVisibility = ((receiptIsTraining) ? (View.VISIBLE) : (View.GONE));
                java.lang.String cashierStr = textViewCurrentSaleDetailsAndroidResourcesObject.getString(R.string.cashier_headline, receiptCashierUserId, receiptCashierName);
                java.lang.String receiptHeadlineStr = textViewCurrentSaleHeadline.getResources().getString(R.string.receipt_headline, receiptId);

                if(receiptOrderCodeNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // toUpperCase() without arguments follows the device's default locale.
                java.lang.String receiptEventSlugNullableToUpperCase = ((receiptEventSlug != null) ? (receiptEventSlug.toUpperCase()) : (null));
                headlinePrefix = receiptHeadlineStr + " " + receiptEventSlugNullableToUpperCase;
                detailsText = dateTimeClosedStr + " / " + closingStr + " / " + cashierStr;
            }

            // Runs for any bit in the 0x7 mask; without a receipt the currency passed is null.
            totalStr = CurrencyUtilsKt.format(total, ((receipt != null) ? (receipt.getCurrency()) : (null)));
        }

        // 0x40 is set only in the receipt block when the order code is non-null, so the suffix
        // exists only then; for order code ABC12 it is -ABC12.
        java.lang.String orderCodeSuffix = ((dirtyFlags & 0x40L) != 0) ? ("-" + orderCode) : (null);
        // The headline is built only when the receipt block ran; it appends the suffix when there
        // is an order code and an empty string otherwise, giving headlinePrefix followed by -ABC12
        // in the example above.
        java.lang.String headlineText = ((dirtyFlags & 0x5L) != 0) ? (headlinePrefix + ((receiptOrderCodeNotNull) ? (orderCodeSuffix) : (""))) : (null);

        // Details, headline and training visibility depend only on the receipt, so a change to the
        // total alone leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCurrentSaleDetails, detailsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCurrentSaleHeadline, headlineText);
            this.textViewTraining.setVisibility(textViewTrainingVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The total is rewritten when only the receipt changes too, because its currency comes
            // from the receipt.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewReceiptTotal, totalStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): receipt
        flag 1 (0x2L): total
        flag 2 (0x4L): null
        flag 3 (0x8L): !receipt.isTraining
        flag 4 (0x10L): receipt.isTraining
        flag 5 (0x20L): receipt.orderCode == null
        flag 6 (0x40L): receipt.orderCode != null
    flag mapping end*/
}
