/*
 * Binds a Receipt and a BigDecimal total onto the four text views of a receipt list card. Setters
 * store the value, set a bit in mDirtyFlags and request a rebind, and executeBindings later
 * snapshots and clears those bits, derives the display values from the receipt and writes them
 * into the views. Bit 0x1 marks the receipt, 0x2 the total and 0x4 a full invalidation, so
 * receipt-derived views refresh on 0x5 while the total text refreshes on any of 0x7.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.libpretixsync.models.Receipt;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.utils.CurrencyUtilsKt;

import java.math.BigDecimal;
import java.util.Date;

public class ItemReceiptBindingImpl extends ItemReceiptBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemReceiptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects five views from the inflated root into an array whose slots the private
        // constructor casts, so this count must match the indices used there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange returns false; slot 0 is the root card, slots 2 to 4 are textView17 to
        // textView19 and slot 1 is textViewTotal.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // Tags are cleared once the views are mapped, and invalidateAll then schedules a first
        // full pass that fills every view even if no setter is ever called.
        this.cardView.setTag(null);
        this.textView17.setTag(null);
        this.textView18.setTag(null);
        this.textView19.setTag(null);
        this.textViewTotal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because 0x4 alone already passes both the 0x5 and
                // the 0x7 checks in executeBindings.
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
        // These ids match the ones that setReceipt and setTotal pass to notifyPropertyChanged; any
        // other id returns false.
        if (25 == variableId) {
            setReceipt((Receipt) variable);
        }
        else if (28 == variableId) {
            setTotal((BigDecimal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReceipt(@Nullable Receipt Receipt) {
        // The field is written outside the lock; bit 0x1 is what makes the next pass rebuild the
        // receipt-derived views.
        this.mReceipt = Receipt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setTotal(@Nullable BigDecimal Total) {
        // Bit 0x2 alone refreshes only the total text, and the formatted amount still takes its
        // currency from the current receipt.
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
        // Snapshot and clear under the lock, so a setter running during this pass sets fresh bits
        // and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidStringDatetimeFormatReceiptDateTimeClosed = null;
        int mReceiptIsTrainingViewVISIBLEViewGONE = 0;
        BigDecimal total = mTotal;
        boolean receiptIsTraining = false;
        Receipt receipt = mReceipt;
        Date receiptDateTimeClosed = null;
        int colorDalmedex_brand_redColorText_color = 0;
        String stringValueOfReceiptIdAndEventSlug = null;
        String stringValueOfReceiptId = null;
        boolean receiptHasOrderCode = false;
        String orderRed = null;
        String receiptOrderCode = null;
        String receiptEventSlug = null;
        String currencyFormatReceiptGetCurrencyTotal = null;
        String receiptEventSlugUpperCase = null;
        long receiptId = 0;
        String receiptIdAndRedEventSlugUpperCase = null;
        boolean receiptIsCanceled = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                // With a null receipt the defaults stay: not training, not canceled, id 0 and null
                // strings.
                if (receipt != null) {
                    // read receipt.training
                    receiptIsTraining = receipt.isTraining();
                    // read receipt.dateTimeClosed
                    receiptDateTimeClosed = receipt.getDateTimeClosed();
                    // read receipt.orderCode
                    receiptOrderCode = receipt.getOrderCode();
                    // read receipt.canceled
                    receiptIsCanceled = receipt.isCanceled();
                    // read receipt.eventSlug
                    receiptEventSlug = receipt.getEventSlug();
                    // read receipt.id
                    receiptId = receipt.getId();
                }
            // Bits 0x8 to 0x100 record which branch of each conditional was taken; only 0x40 is
            // read later, to decide whether the order-code suffix is built.
            if((dirtyFlags & 0x5L) != 0) {
                if(receiptIsTraining) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(receiptIsCanceled) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read receipt.training ? View.VISIBLE : View.GONE
                mReceiptIsTrainingViewVISIBLEViewGONE = ((receiptIsTraining) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read @string/datetime_format(receipt.dateTimeClosed)
                androidStringDatetimeFormatReceiptDateTimeClosed = textView18.getResources().getString(R.string.datetime_format, receiptDateTimeClosed);
                // read receipt.orderCode != null
                receiptHasOrderCode = (receiptOrderCode) != (null);
                    // read receipt.canceled ? @color/dalmedex_brand_red : @color/text_color
                    colorDalmedex_brand_redColorText_color = ((receiptIsCanceled) ? (getColorFromResource(textViewTotal, R.color.dalmedex_brand_red)) : (getColorFromResource(textViewTotal, R.color.text_color)));
                // For example, id 42, slug "demo" and order code "AB12X" give "#42 DEMO" here and
                // "#42 DEMO-AB12X" once the suffix is appended below.
                String stringValueOfReceiptId2 = ("#");
                // read `#` + receipt.id
                stringValueOfReceiptId = (stringValueOfReceiptId2) + ((receiptId));
            if((dirtyFlags & 0x5L) != 0) {
                if(receiptHasOrderCode) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read receipt.eventSlug.toUpperCase()
                receiptEventSlugUpperCase = receiptEventSlug != null ? receiptEventSlug.toUpperCase() : null;
                // read `#` + receipt.id + " " + receipt.eventSlug.toUpperCase()
                stringValueOfReceiptIdAndEventSlug = stringValueOfReceiptId + " " + receiptEventSlugUpperCase;
            }

            // read CurrencyUtilsKt.format(total, receipt.currency)
            currencyFormatReceiptGetCurrencyTotal = CurrencyUtilsKt.format(total, receipt != null ? receipt.getCurrency() : null);
        }
        // 0x40 is set only when the receipt part ran with a non-null order code; otherwise
        // orderRed stays null and the ternary below ignores it.
        if ((dirtyFlags & 0x40L) != 0) {
                // read "-" + receipt.orderCode
                orderRed = "-" + receiptOrderCode;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            receiptIdAndRedEventSlugUpperCase = stringValueOfReceiptIdAndEventSlug + (receiptHasOrderCode ? orderRed : "");
        }
        // textView19 is shown only for training receipts, and the total turns brand red for
        // canceled receipts.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textView17, receiptIdAndRedEventSlugUpperCase);
            TextViewBindingAdapter.setText(this.textView18, androidStringDatetimeFormatReceiptDateTimeClosed);
            this.textView19.setVisibility(mReceiptIsTrainingViewVISIBLEViewGONE);
            this.textViewTotal.setTextColor(colorDalmedex_brand_redColorText_color);
        }
        // Runs on any change, including a receipt change, since the currency comes from the
        // receipt; a null receipt passes a null currency to format.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textViewTotal, currencyFormatReceiptGetCurrencyTotal);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): receipt
        flag 1 (0x2L): total
        flag 2 (0x4L): null
        flag 3 (0x8L): receipt.training ? View.VISIBLE : View.GONE
        flag 4 (0x10L): receipt.training ? View.VISIBLE : View.GONE
        flag 5 (0x20L): receipt.orderCode != null ? "-" + receipt.orderCode : ""
        flag 6 (0x40L): receipt.orderCode != null ? "-" + receipt.orderCode : ""
        flag 7 (0x80L): receipt.canceled ? @color/dalmedex_brand_red : @color/text_color
        flag 8 (0x100L): receipt.canceled ? @color/dalmedex_brand_red : @color/text_color
    flag mapping end*/
}
