/*
 * Concrete binding for the add-on option row. Its constructor maps the inflated views once,
 * assigns the root layout and the radio button, binds any included add-on row, then tags the root
 * and schedules a first bind. No variables are declared, so one dirty flag is set by invalidateAll
 * and cleared by executeBindings, with no view updates in between. mDirtyFlags is only touched
 * under this instance's monitor.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class ItemAddonOptionBindingImpl extends ItemAddonOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the radio button is looked up by id, in slot 2. Slot 0 is the root and slot 1 the
        // included row, giving an array of 3.
        sViewsWithIds.put(R.id.radioButton, 2);
    }
    // views
    @Nullable
    private final IncludeAddonRowBinding mboundView0;

    public ItemAddonOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the bindings array length, covering slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAddonOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order: the root layout from slot 0, then the
        // radio button from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioButton) bindings[2]
            );
        // Clears the mapping tag on the root layout once it has been assigned.
        this.listItemLayout.setTag(null);
        // the included addon row is bound from its root view, if present
        java.lang.Object includedRow = bindings[1];
        // If the include is absent, mboundView0 stays null rather than throwing.
        this.mboundView0 = includedRow != null ? IncludeAddonRowBinding.bind((View) includedRow) : null;
        // Registers this binding on the root view so a later bind on it can reuse the instance.
        setRootTag(root);
        // Ensures at least one executeBindings pass.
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
        // Returns true for any id without storing anything; the row binds no variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags ends the pending state reported by hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
