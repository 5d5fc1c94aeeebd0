/*
 * Implements the add-on checkbox item binding, which has no bindable variables or observed fields.
 * Construction maps the layout's views into a three-slot array, fills the base fields and an
 * included add-on row binding, then marks itself dirty. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock. A non-zero flag means a rebind is
 * pending, and executeBindings clears it without updating any view.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import eu.dalmedex.pretixpos.R;

public class ItemAddonCheckboxBindingImpl extends ItemAddonCheckboxBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // checkBox goes to slot 2, slot 0 is the root and slot 1 the included row, matching the
        // indexes read in the private constructor.
        sViewsWithIds.put(R.id.checkBox, 2);
    }
    @Nullable
    private final IncludeAddonRowBinding mboundView01;
    /**
     * Starts at -1 so a new instance counts as having pending bindings even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ItemAddonCheckboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAddonCheckboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Clears the root's view tag once the root has been mapped into listItemLayout.
        this.listItemLayout.setTag(null);
        Object _old_mboundView01 = bindings[1];
        // Slot 1 may be null, in which case no included row binding is kept.
        this.mboundView01 = _old_mboundView01 != null ? IncludeAddonRowBinding.bind((android.view.View) _old_mboundView01) : null;
        // Records this binding on the root; invalidateAll then sets the flag to 1 and requests the
        // first rebind.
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
        // Accepts any variable ID and value and returns true without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field is observed and changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag to 0, which makes hasPendingBindings return false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
