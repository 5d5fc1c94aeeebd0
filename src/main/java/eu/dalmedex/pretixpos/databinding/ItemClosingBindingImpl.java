/*
 * Renders a Closing as two lines of text. The first line is a headline built from the closing id.
 * The second line is the formatted date and the receipt range, joined by " / ". setClosing and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings snapshots and
 * clears those bits under the lock, reads the closing's fields once, formats them through string
 * resources, and writes both text views. A null closing is still formatted: the id falls back to 0
 * and the date and receipt ids to null.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class ItemClosingBindingImpl extends ItemClosingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id. All three views come from binding slots 0 to 2, so the
        // bindings array has 3 entries.
        sViewsWithIds = null;
    }

    public ItemClosingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemClosingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the mapping tags on all three bound views once they are assigned.
        this.cardView.setTag(null);
        this.textView17.setTag(null);
        this.textView18.setTag(null);
        // Attaches this binding to the root, then schedules a first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It passes the 0x6 mask even before any closing is
                // set.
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
        // Variable id 28 is the total and id 10 is the closing. Any other id returns false.
        if (28 == variableId) {
            setTotal((java.math.BigDecimal) variable);
        }
        else if (10 == variableId) {
            setClosing((eu.dalmedex.libpretixsync.models.Closing) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTotal(@Nullable java.math.BigDecimal Total) {
        this.mTotal = Total;
    }

    @Override
    public void setClosing(@Nullable eu.dalmedex.libpretixsync.models.Closing Closing) {
        // The field is written before the dirty bit, so the scheduled rebind reads the new
        // closing.
        this.mClosing = Closing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 10, then requests a deferred rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a setClosing that arrives mid-bind triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String closingDatetimeToStringTextView18AndroidStringDatetimeFormatClosingDatetime = null;
        long closingId = 0;
        java.lang.String androidStringClosingRangeClosingFirstReceiptIdClosingLastReceiptId = null;
        java.lang.Long closingLastReceiptId = null;
        java.lang.Long closingFirstReceiptId = null;
        java.lang.Object closingDatetime = null;
        java.lang.String textView18Text = null;
        eu.dalmedex.libpretixsync.models.Closing closing = mClosing;
        java.lang.String androidStringClosingHeadlineClosingId = null;

        // 0x6 covers a closing change (0x2) and a full invalidate (0x4); bit 0x1 is not part of
        // this mask.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null closing, closingId keeps 0 and the other three stay null, and they
                // are formatted as they are.
                if (closing != null) {
                    // read closing.datetime
                    closingDatetime = closing.getDatetime();
                    // read closing.firstReceiptId
                    closingFirstReceiptId = closing.getFirstReceiptId();
                    // read closing.id
                    closingId = closing.getId();
                    // read closing.lastReceiptId
                    closingLastReceiptId = closing.getLastReceiptId();
                }

                // read @string/datetime_format(closing.datetime)
                closingDatetimeToStringTextView18AndroidStringDatetimeFormatClosingDatetime = textView18.getResources().getString(R.string.datetime_format, closingDatetime);
                // read @string/closing_headline(closing.id)
                androidStringClosingHeadlineClosingId = textView17.getResources().getString(R.string.closing_headline, closingId);
                // read @string/closing_range(closing.firstReceiptId, closing.lastReceiptId)
                androidStringClosingRangeClosingFirstReceiptIdClosingLastReceiptId = textView18.getResources().getString(R.string.closing_range, closingFirstReceiptId, closingLastReceiptId);
                // date and receipt range, separated by " / "
                textView18Text = (closingDatetimeToStringTextView18AndroidStringDatetimeFormatClosingDatetime) + (" / ");
                // The result is the formatted date, then " / ", then the receipt range, built in
                // two steps.
                textView18Text = (textView18Text) + (androidStringClosingRangeClosingFirstReceiptIdClosingLastReceiptId);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both texts are written only when the mask matched, so unrelated bindings leave the
            // views untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, androidStringClosingHeadlineClosingId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, textView18Text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): total
        flag 1 (0x2L): closing
        flag 2 (0x4L): null
    flag mapping end*/
}
