/*
 * Concrete binding for the stripelocation find layout: a static table maps five view ids to slots
 * in the array that mapBindings fills from the inflated tree, and the private constructor casts
 * those slots into the parent's fields. The layout has no variables or observed fields, so the
 * dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets and clears one
 * bit.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityStripelocationFindBindingImpl extends ActivityStripelocationFindBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Uses slots 1 to 5; slot 0 holds the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.container, 1);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.title, 2);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.swipe_container, 3);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.locations_list, 4);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.btnOk, 5);
    }

    public ActivityStripelocationFindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the array size: the root plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityStripelocationFindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tag on the inflated root, and setRootTag then stores this binding on the root
        // view.
        this.root.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
