/*
 * Binds a list-item row for choosing a variant. A static table maps seven child views by resource
 * ID to array slots, and the constructor passes those views to the parent binding's constructor. A
 * single dirty-flag word, guarded by the instance lock, records whether a rebind is pending.
 * Construction tags the root, marks the binding dirty and requests a rebind. executeBindings then
 * only clears the flags, since no variables or observable fields feed the views.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class SelectDialogItemVariantBindingImpl extends SelectDialogItemVariantBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each ID maps to its slot in the bindings array; slot 0 is the root and is not listed,
        // which is why mapBindings is asked for 8 slots (0 through 7).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_layout, 1);
        sViewsWithIds.put(R.id.variantName, 2);
        sViewsWithIds.put(R.id.variantQuota, 3);
        sViewsWithIds.put(R.id.variantPrice, 4);
        sViewsWithIds.put(R.id.two_target_divider, 5);
        sViewsWithIds.put(R.id.iBPlusOne, 6);
        sViewsWithIds.put(R.id.iBQty, 7);
    }
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public SelectDialogItemVariantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus the seven ID-mapped views; a smaller count would leave the
        // indices used below out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SelectDialogItemVariantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 holds the root LinearLayout; its tag is cleared before setRootTag ties the root
        // to this binding.
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag defined; any nonzero value makes hasPendingBindings report
                // true until executeBindings resets it to 0.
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
            // Returns true for any variable ID without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll
     * narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
