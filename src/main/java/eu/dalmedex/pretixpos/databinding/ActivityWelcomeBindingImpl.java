/*
 * Keeps two disclaimer check boxes and a button in step with two boolean values; the button is
 * enabled only while both are true. Each setter stores its value, sets its dirty bit (0x1 for
 * disclaimer3, 0x2 for disclaimer2), notifies its id and requests a rebind. executeBindings then
 * writes the checked states and the button's enabled state. On a full refresh it also attaches two
 * listeners that feed the user's taps back through the setters. The constructor maps six views and
 * starts with only the refresh bit 0x4 set.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two text views are looked up by id, in slots 4 and 5; slots 0 to 3 are the
        // frame root, the two check boxes and the button.
        sViewsWithIds.put(R.id.textView21, 4);
        sViewsWithIds.put(R.id.textView22, 5);
    }

    public ActivityWelcomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes null for imageView6, so that field is always null in this class.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.button2.setTag(null);
        this.checkBox2.setTag(null);
        this.checkBox3.setTag(null);
        this.content.setTag(null);
        setRootTag(root);
        // The first pass runs with bit 0x4, the only bit that attaches the check box listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Ids 15 and 14 take a Boolean, which is unboxed into the boolean setter parameter; any
        // other id returns false.
        if (15 == variableId) {
            setDisclaimer3((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setDisclaimer2((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisclaimer3(boolean Disclaimer3) {
        this.mDisclaimer3 = Disclaimer3;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setDisclaimer2(boolean Disclaimer2) {
        this.mDisclaimer2 = Disclaimer2;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are tracked; changes only arrive through the
     * setters and the listeners.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags together under the lock, so a setter that runs during the
        // pass schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean disclaimer3 = mDisclaimer3;
        boolean disclaimer2 = mDisclaimer2;



        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x7L) != 0) {
                    if (disclaimer2) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }

        // Enabled equals disclaimer2 AND disclaimer3; for example, true and false leaves the
        // button disabled. The mask 0x7 recomputes it when either value changes or on refresh.
        if ((dirtyFlags & 0x7L) != 0) {

            this.button2.setEnabled(((((dirtyFlags & 0x7L) != 0) ? (disclaimer2) : false) ? (disclaimer3) : false));
        }
        // checkBox2 is rewritten on its own bit or the refresh bit (mask 0x6); checkBox3 uses mask
        // 0x5 in the same way.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox2, disclaimer2);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full refresh (0x4), so the listeners are attached once on the first
            // pass, not on every value change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox2, null, checkBox2androidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox3, null, checkBox3androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox3, disclaimer3);
        }
    }
    /**
     * When checkBox2 is tapped, its new state goes to setDisclaimer2. That sets bit 0x2 and
     * triggers a rebind, which writes the same value back to the box and recomputes the button.
     */
    private androidx.databinding.InverseBindingListener checkBox2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mDisclaimer2
            //         is mDisclaimer2 = callbackArg
            boolean callbackArg = checkBox2.isChecked();
            boolean mDisclaimer2 = ActivityWelcomeBindingImpl.this.mDisclaimer2;
            boolean mDisclaimer2JavaLangObjectNull = false;



            // Set unconditionally, so every checked change reaches the setter.
            mDisclaimer2JavaLangObjectNull = true;

            if (mDisclaimer2JavaLangObjectNull) {

                ActivityWelcomeBindingImpl.this.setDisclaimer2(callbackArg);
            }
        }
    };
    /**
     * Same as the checkBox2 listener, but routes through setDisclaimer3 and bit 0x1.
     */
    private androidx.databinding.InverseBindingListener checkBox3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mDisclaimer3
            //         is mDisclaimer3 = callbackArg
            boolean callbackArg = checkBox3.isChecked();
            boolean mDisclaimer3 = ActivityWelcomeBindingImpl.this.mDisclaimer3;
            boolean mDisclaimer3JavaLangObjectNull = false;



            mDisclaimer3JavaLangObjectNull = true;

            if (mDisclaimer3JavaLangObjectNull) {

                ActivityWelcomeBindingImpl.this.setDisclaimer3(callbackArg);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): disclaimer3
        flag 1 (0x2L): disclaimer2
        flag 2 (0x4L): null
        flag 3 (0x8L): disclaimer2 == false
        flag 4 (0x10L): disclaimer2 == true
    flag mapping end*/
}
