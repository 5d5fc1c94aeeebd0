/*
 * Data binding for the event-selection activity layout: it maps the inflated view tree into eight
 * slots, passes them to the base binding's fields and attaches the binding of the included event
 * list. The layout has no variables or observed fields, so its own work is only to track one dirty
 * bit. Invalidation, pending checks, lifecycle owner and binding execution are all forwarded to
 * the included binding.
 */
package eu.dalmedex.pretixpos.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEventSelectBindingImpl extends ActivityEventSelectBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final eu.dalmedex.pretixpos.databinding.IncludeEventSelectListBinding mboundView11;

    static {
        // The 8 matches the slot array from mapBindings: slot 1 (the FrameLayout
        // eventListContainer) holds include_event_select_list, and its binding goes in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"include_event_select_list"},
            new int[] {2},
            new int[] {eu.dalmedex.pretixpos.R.layout.include_event_select_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is mapped to the slot index that the private constructor casts for that view,
        // here slots 3 to 7.
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.container, 3);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.title, 4);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.calendarView, 5);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.btnOk, 6);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.btnCalendar, 7);
    }

    public ActivityEventSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root) {
        // mapBindings walks root and fills an eight-element array, with the root LinearLayout in
        // slot 0.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEventSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull android.view.View root, @NonNull Object[] bindings) {
        // frameLayout2, frameView and searchView are passed as null; every other view comes from its slot.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (com.kizitonwose.calendarview.CalendarView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (eu.dalmedex.pretixpos.databinding.IncludeEventSelectListBinding) bindings[2]
            , null
            , null
            , (android.widget.LinearLayout) bindings[0]
            , null
            , (android.widget.TextView) bindings[4]
            );
        // Tags used to find views while mapping are cleared on bound views.
        this.eventListContainer.setTag(null);
        this.mboundView11 = (eu.dalmedex.pretixpos.databinding.IncludeEventSelectListBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView11);
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables; any nonzero value means a bind
                // is pending.
                mDirtyFlags = 0x1L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included list counts even when this binding's flags are clear.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so it observes the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the included binding runs its pending work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView11);
    }
}
