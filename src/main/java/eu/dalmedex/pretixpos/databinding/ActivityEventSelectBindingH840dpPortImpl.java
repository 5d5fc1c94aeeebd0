/*
 * Binds the event-select layout variant in which btnCalendar, eventListContainer and frameView do
 * not exist, so those fields stay null. mapBindings walks the view tree once and fills an
 * eight-slot array, and the constructor casts its slots into fields; slot 2 holds the nested list
 * binding. Dirty flags guarded by this record what must be rebound. invalidateAll and changes
 * reported by the included binding set them, and executeBindings clears them and forwards the work
 * to the included binding, which is the only binding this layout runs.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.kizitonwose.calendarview.CalendarView;

import eu.dalmedex.pretixpos.R;

public class ActivityEventSelectBindingH840dpPortImpl extends ActivityEventSelectBinding {

    /**
     * Eight slots match the array size passed to mapBindings. The include inside the view at index
     * 1 is inflated from include_event_select_list and stored at index 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids take indices 3 to 7. Indices 0 and 1 (the root LinearLayout and frameLayout2)
     * and index 2 (the include) are not placed through this table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"include_event_select_list"},
            new int[] {2},
            new int[] {R.layout.include_event_select_list});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.calendarView, 5);
        sViewsWithIds.put(R.id.searchView, 6);
        sViewsWithIds.put(R.id.btnOk, 7);
    }

    public ActivityEventSelectBindingH840dpPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEventSelectBindingH840dpPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field id 0 for the included binding, matching
        // onFieldChange. The three nulls are the views absent from this variant.
        super(bindingComponent, root, 1
            , null
            , (Button) bindings[7]
            , (CalendarView) bindings[5]
            , (ConstraintLayout) bindings[3]
            , null
            , (IncludeEventSelectListBinding) bindings[2]
            , (FrameLayout) bindings[1]
            , null
            , (LinearLayout) bindings[0]
            , (SearchView) bindings[6]
            , (TextView) bindings[4]
            );
        // Registers the include as a contained binding, so its changes reach onFieldChange as
        // local field 0.
        setContainedBinding(this.eventListInclude);
        this.frameLayout2.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for a full invalidation with no variable behind it. Assigning
                // the value rather than OR-ing it drops any earlier 0x1, which the full pass
                // covers anyway.
                mDirtyFlags = 0x2L;
        }
        eventListInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included one counts, so a caller waiting
            // for settled bindings also waits for the list.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (eventListInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored. Any id and value are accepted and ignored, and the call never
        // marks anything dirty.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding uses the same lifecycle as this one.
        eventListInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEventListInclude((IncludeEventSelectListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventListInclude(IncludeEventSelectListBinding EventListInclude, int fieldId) {
        // Only fieldId 0 (all fields) marks this binding dirty; a change reported for a single
        // field of the include is ignored here.
        switch (fieldId) {
            // 0 is BR._all
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before any work, so a change arriving during
            // the pass sets a fresh flag and requests another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the included binding's pending bindings; none of this layout's
        // own views are updated here.
        executeBindingsOn(eventListInclude);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventListInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
