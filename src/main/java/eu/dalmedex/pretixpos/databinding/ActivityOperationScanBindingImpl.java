/*
 * Concrete binding for the scan screen: it locates its eleven views and hands them to the abstract
 * base, but binds no variables and observes no fields. The dirty-flag cycle still runs:
 * invalidateAll sets a single bit and executeBindings only clears it, so hasPendingBindings
 * reports true until the first pass.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import eu.dalmedex.pretixpos.R;

public class ActivityOperationScanBindingImpl extends ActivityOperationScanBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ten id-bearing views to slots 1 to 10; slot 0 is the root, which has no entry.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.textView_headline, 2);
        sViewsWithIds.put(R.id.nfcIcon, 3);
        sViewsWithIds.put(R.id.til_code, 4);
        sViewsWithIds.put(R.id.et_code, 5);
        sViewsWithIds.put(R.id.scanner_view, 6);
        sViewsWithIds.put(R.id.ll_hardwareScanner, 7);
        sViewsWithIds.put(R.id.tv_useHardwareScanner, 8);
        sViewsWithIds.put(R.id.btn_use_camera, 9);
        sViewsWithIds.put(R.id.tv_hint_camera_settings, 10);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityOperationScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityOperationScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, as nothing is bound; the cast indices must match those in
        // sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (eu.dalmedex.libpretixui.android.scanning.ScannerView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[1]
            );
        // Only the root's tag is reset, since it is the only view not reached through
        // sViewsWithIds.
        this.activityOperationScan.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because there are no per-field groups.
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
            // No field slots exist, so every change is ignored and no rebind follows.
            switch (localFieldId) {
            }
            return false;
        }

    @Override
    protected void executeBindings() {
        // Nothing is written to views; clearing the flags is what ends the pending state reported
        // by hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
