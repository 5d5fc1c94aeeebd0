/*
 * Binds one variant of the event-select layout. In this variant a FrameLayout holds an included
 * event list layout, and every binding step is passed on to that included binding. The public
 * constructor maps the view tree into 7 slots. The private constructor casts those slots into the
 * base class fields, keeps the FrameLayout and the include binding, and then marks itself dirty.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on the included one, so the list is always rebound together with its parent.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityEventSelectBindingW840dpImpl extends ActivityEventSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven slots: slot 0 is the root LinearLayout, slot 1 the FrameLayout, slot 2
        // the include, and slots 3 to 6 the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits inside slot 1 and its binding lands in slot 2, so slot 2 is filled
        // through the include rather than through an id; any change to these indices must match
        // the casts in the private constructor.
        sIncludes.setIncludes(1, 
            new String[] {"include_event_select_list"},
            new int[] {2},
            new int[] {eu.dalmedex.pretixpos.R.layout.include_event_select_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // The container id comes from the imported identity R class, while the other ids come from
        // the app's own R.
        sViewsWithIds.put(com.fenvevo.identity.R.id.container, 3);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.title, 4);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.calendarView, 5);
        sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.btn_ok, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout;
    @NonNull
    private final eu.dalmedex.pretixpos.databinding.IncludeEventSelectListBinding mboundView1;

    public ActivityEventSelectBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityEventSelectBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, and each null fills a base class view
        // parameter for which this variant has no slot.
        super(bindingComponent, root, 0
            , null
            , (android.widget.Button) bindings[6]
            , (com.kizitonwose.calendarview.CalendarView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , null
            , (eu.dalmedex.pretixpos.databinding.IncludeEventSelectListBinding) bindings[2]
            , null
            , null
            , (android.widget.LinearLayout) bindings[0]
            , null
            , (android.widget.TextView) bindings[4]
            );
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        // Removes the marker tag that mapBindings read, once the view has been captured.
        this.frameLayout.setTag(null);
        this.mboundView1 = (eu.dalmedex.pretixpos.databinding.IncludeEventSelectListBinding) bindings[2];
        // Registers the include as a child binding, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.mboundView1);
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the all-bits-set starting value with the single dirty bit, so the first pass
        // also rebinds the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The include is invalidated as well, so it does not keep stale state while the parent
        // rebinds.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for the whole layout.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this, LiveData inside the include would not observe the owner.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before any work, so a change that arrives meanwhile
        // sets them again; the only work is flushing the include's bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
