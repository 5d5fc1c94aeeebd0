/*
 * Concrete binding for the scan layout. mapBindings walks the root and fills a two-slot array:
 * slot 0 holds the root ConstraintLayout and slot 1 the scanner_view, as listed in sViewsWithIds.
 * A single dirty bit records that a rebind was requested; executeBindings only clears it, because
 * there are no views to update.
 */
package eu.dalmedex.libpretixui.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixui.android.R;
import eu.dalmedex.libpretixui.android.scanning.ScannerView;

public class ActivityScanBindingImpl extends ActivityScanBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each entry maps a view id to its slot in the bindings array; scanner_view goes to slot 1,
    // which the constructor casts to ScannerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scanner_view, 1);
  }

  public ActivityScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the size of the bindings array: the root plus one view with an id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[0]
      , (ScannerView) bindings[1]
      );
    // Clears the layout tag that DataBinderMapperImpl checked, and setRootTag then records this
    // binding on the root view.
    this.activityScan.setTag(null);
    setRootTag(root);
    // Sets the dirty bit and requests the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from invalidateAll until executeBindings resets the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Nothing is stored, and true is returned for every variableId.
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
      // Clears the flags under the same lock as invalidateAll, so hasPendingBindings reports false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
