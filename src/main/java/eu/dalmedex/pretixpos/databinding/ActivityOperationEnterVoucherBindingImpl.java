/*
 * Concrete binding for the enter-voucher layout. It collects the four views by slot, hands them to
 * the base class and tracks one dirty flag. The layout has no variables or observable fields, so a
 * rebind does nothing except clear that flag.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class ActivityOperationEnterVoucherBindingImpl extends ActivityOperationEnterVoucherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root, and these three ids fill slots 1 to 3, which the private
        // constructor casts to View, TextView and EditText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.textViewHeadline, 2);
        sViewsWithIds.put(R.id.etCode, 3);
    }

    /**
     * Starts at -1 so hasPendingBindings reports true before the constructor calls invalidateAll;
     * after that, 0x1 means a rebind is pending and 0 means none.
     */
    private long mDirtyFlags = -1L;
    public ActivityOperationEnterVoucherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOperationEnterVoucherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (EditText) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[1]
            );
        // Clears the root's tag once its slot has been read, before setRootTag links root to this
        // binding.
        this.activityOperationRedeemGiftcard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flag, because there are no variables to apply to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
