/*
 * Concrete binding for the add-on number row. The constructor walks the inflated hierarchy once
 * through mapBindings, hands the found views to the parent's fields, binds the included add-on row
 * if it is there, and schedules a first bind. The row declares no variables, so the dirty-flag
 * cycle has a single flag: invalidateAll sets it, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view. Every read and write of mDirtyFlags happens
 * while holding this instance's monitor.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class ItemAddonNumberBindingImpl extends ItemAddonNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root layout and slot 1 the
        // included row. Slots 2 to 4 hold the minus button, the number field and the plus button,
        // so the array needs 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_minus, 2);
        sViewsWithIds.put(R.id.number, 3);
        sViewsWithIds.put(R.id.btn_plus, 4);
    }
    // views
    @Nullable
    private final IncludeAddonRowBinding mboundView0;

    public ItemAddonNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the length of the bindings array, one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAddonNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order, not slot order. For
        // example, btnPlus comes from slot 4 and is passed before the LinearLayout from slot 0.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[3]
            );
        // Clears the tag by which the root layout was found during mapping, now that it has been
        // assigned.
        this.listItemLayout.setTag(null);
        // the included addon row is bound from its root view, if present
        java.lang.Object includedRow = bindings[1];
        // A missing include leaves mboundView0 null instead of failing, which the @Nullable field
        // allows.
        this.mboundView0 = includedRow != null ? IncludeAddonRowBinding.bind((View) includedRow) : null;
        // Stores this binding on the root, so that a later bind on the same view can find this
        // instance.
        setRootTag(root);
        // Marks the row dirty and requests a rebind, so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Until the first executeBindings, the initial all-ones
                // value also counts as dirty.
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
        // Returns true for any id and stores nothing; no view in this row depends on a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind step. Without it, hasPendingBindings would keep
            // returning true.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
