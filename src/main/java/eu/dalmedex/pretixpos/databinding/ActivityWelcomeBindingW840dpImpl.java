/*
 * Binds two disclaimer checkboxes to two boolean variables and enables a button only while both
 * are true. The checkboxes' inverse listeners and the setters write the booleans, set a dirty bit
 * and request a rebind. executeBindings then copies and clears the bits under the lock and pushes
 * only the affected values to the views. Bits 0x1 and 0x2 track the two variables, and 0x4 stands
 * for a full pass that also attaches the listeners.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import eu.dalmedex.pretixpos.R;

public class ActivityWelcomeBindingW840dpImpl extends ActivityWelcomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression go to binding slots 4 to 6, so mapBindings
        // can place them in the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView21, 4);
        sViewsWithIds.put(R.id.textView22, 5);
        sViewsWithIds.put(R.id.imageView6, 6);
    }
    // listeners
    private InverseBindingListener checkBox2androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of disclaimer2 is setDisclaimer2(callbackArg_0)
            boolean callbackArg_0 = checkBox2.isChecked();
            boolean disclaimer2 = mDisclaimer2;
            ActivityWelcomeBindingW840dpImpl binding = ActivityWelcomeBindingW840dpImpl.this;
            if (binding != null) {
                binding.setDisclaimer2(callbackArg_0);
            }
        }
    };
    private InverseBindingListener checkBox3androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of disclaimer3 is setDisclaimer3(callbackArg_0)
            boolean callbackArg_0 = checkBox3.isChecked();
            boolean disclaimer3 = mDisclaimer3;
            ActivityWelcomeBindingW840dpImpl binding = ActivityWelcomeBindingW840dpImpl.this;
            if (binding != null) {
                binding.setDisclaimer3(callbackArg_0);
            }
        }
    };

    public ActivityWelcomeBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 views: slots 0 to 3 are the bound views found through their layout
        // tags, and slots 4 to 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (CheckBox) bindings[1]
            , (CheckBox) bindings[2]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.button2.setTag(null);
        this.checkBox2.setTag(null);
        this.checkBox3.setTag(null);
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but every mask tested in executeBindings includes 0x4, so
                // this still redoes all views and attaches the listeners.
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
        // 15 and 14 are the ids this binding passes to notifyPropertyChanged for disclaimer3 and
        // disclaimer2; a null Boolean fails with NullPointerException when it is unboxed. Any
        // other id returns false.
        if (15 == variableId) {
            setDisclaimer3((Boolean) variable);
        }
        else if (14 == variableId) {
            setDisclaimer2((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisclaimer3(boolean Disclaimer3) {
        // Stores the value, sets bit 0x1 and notifies observers of id 15, then asks for a rebind;
        // the views change only when executeBindings runs.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits inside the lock means that a setter called during this pass
        // sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean disclaimer3 = mDisclaimer3;
        boolean disclaimer2 = mDisclaimer2;
        boolean disclaimerDerived = false;
        boolean disclaimer2Derived = disclaimer2;

        if ((dirtyFlags & 0x7L) != 0) {
            disclaimerDerived = disclaimer2Derived;
        }

            if ((dirtyFlags & 0x7L) != 0) {
                // the button is enabled only when both disclaimers are checked
                disclaimerDerived =disclaimer3&&disclaimer2Derived;
            }
        // Example: after only setDisclaimer2(true) the bits are 0x2, so the button (mask 0x7) and
        // checkBox2 (0x6) update, while the listeners (0x4) and checkBox3 (0x5) are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
            this.button2.setEnabled(disclaimerDerived);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox2, disclaimer2);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The null argument installs no plain change listener, only the inverse one that
            // writes the variable back.
            CompoundButtonBindingAdapter.setListeners(this.checkBox2, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBox2androidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.checkBox3, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBox3androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox3, disclaimer3);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): disclaimer3
        flag 1 (0x2L): disclaimer2
        flag 2 (0x4L): listeners
    flag mapping end*/
}
