/*
 * Binds the PIN layout's views and keeps textView31 showing the bound holder's text field. Three
 * dirty bits, guarded by synchronizing on this, record what changed. setData marks the holder
 * itself, a change in the observed text field marks data.text, and invalidateAll marks everything.
 * executeBindings takes and clears the bits, re-registers a listener on the current holder's text
 * field and writes its value to textView31. Because the listener is re-registered on each pass,
 * later changes to that field trigger another pass.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class ActivityLoginPinBindingImpl extends ActivityLoginPinBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is mapped to its slot in the bindings array. Slots 0 and 1 have no entry here;
        // they are the root and textView31, which the constructor untags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.llKeyboard, 3);
        sViewsWithIds.put(R.id.keyboardButtonView1, 4);
        sViewsWithIds.put(R.id.keyboardButtonView2, 5);
        sViewsWithIds.put(R.id.keyboardButtonView3, 6);
        sViewsWithIds.put(R.id.keyboardButtonView4, 7);
        sViewsWithIds.put(R.id.keyboardButtonView5, 8);
        sViewsWithIds.put(R.id.keyboardButtonView6, 9);
        sViewsWithIds.put(R.id.keyboardButtonView7, 10);
        sViewsWithIds.put(R.id.keyboardButtonView8, 11);
        sViewsWithIds.put(R.id.keyboardButtonView9, 12);
        sViewsWithIds.put(R.id.keyboardButtonView00, 13);
        sViewsWithIds.put(R.id.keyboardButtonView0, 14);
        sViewsWithIds.put(R.id.keyboardButtonViewBackspace, 15);
        sViewsWithIds.put(R.id.textView_headline, 16);
    }

    public ActivityLoginPinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 17 because slots run from 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLoginPinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means one observable is tracked, data.text at local id 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[14]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[13]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[4]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[5]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[6]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[7]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[8]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[9]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[10]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[11]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[12]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[2]
            );
        // This clears the tags that were used to find these two views while mapping.
        this.activityOperationInput.setTag(null);
        this.textView31.setTag(null);
        setRootTag(root);
        // This sets flag 0x4 and schedules the first binding pass, so textView31 is filled even
        // before any data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR. Any pending bits are replaced by 0x4,
                // which still falls inside the 0x7 mask in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // False tells the caller that variableId is not a variable of this layout.
        boolean variableSet = true;
        // 12 is the binding id of the "data" variable
        if (12 == variableId) {
            setData((eu.dalmedex.pretixpos.ui.PINInputDataHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable eu.dalmedex.pretixpos.ui.PINInputDataHolder Data) {
        // The holder is stored outside the lock, but the dirty bit is set under it, so
        // executeBindings reads a consistent set of flags.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told that property 12 (data) changed, and then a pass is
        // scheduled.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the ObservableField registered in executeBindings. Other ids are
            // not tracked, so they return false.
            case 0 :
                return onChangeDataText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataText(androidx.databinding.ObservableField<java.lang.String> DataText, int fieldId) {
        // 0 means the whole field changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Returning true after marking data.text dirty tells the framework that a
                    // rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and then cleared under the lock. A change arriving while
            // this pass runs sets fresh bits and so gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.dalmedex.pretixpos.ui.PINInputDataHolder data = mData;
        java.lang.String dataTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataText = null;

        // The mask 0x7 covers all three bits, so any change, whether to the holder, its text or a
        // full invalidation, recomputes the text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    // read data.text
                    dataText = data.getText();
                }
                // Registering id 0 replaces the previous listener. If the holder was swapped, the
                // old text field stops triggering rebinds, and a null dataText removes the
                // listener entirely.
                updateRegistration(0, dataText);


                if (dataText != null) {
                    // read data.text.get()
                    dataTextGet = dataText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, if data is null, dataText and dataTextGet both stay null and null is
            // passed to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView31, dataTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): data.text
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
