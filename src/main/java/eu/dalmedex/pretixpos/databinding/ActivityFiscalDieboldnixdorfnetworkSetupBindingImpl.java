/*
 * Builds the network setup binding by looking up its five views once and passing them to the base
 * constructor. Slot 0 of the array from mapBindings is the root, and slots 1 to 5 follow
 * sViewsWithIds. The dirty flag is set at construction and cleared by executeBindings, which binds
 * nothing.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

/** The binding of activity_fiscal_dieboldnixdorfnetwork_setup: its views by id, no bound variables. */
public class ActivityFiscalDieboldnixdorfnetworkSetupBindingImpl extends ActivityFiscalDieboldnixdorfnetworkSetupBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow this map, not the base constructor's parameter order: tePort is slot 2,
    // yet it comes after tePassword, which is slot 3, among the parameters.
    sViewsWithIds.put(R.id.teIP, 1);
    sViewsWithIds.put(R.id.tePort, 2);
    sViewsWithIds.put(R.id.tePassword, 3);
    sViewsWithIds.put(R.id.teTAPassword, 4);
    sViewsWithIds.put(R.id.btn_ok, 5);
  }

  public ActivityFiscalDieboldnixdorfnetworkSetupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the root plus the five mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityFiscalDieboldnixdorfnetworkSetupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, which matches onFieldChange reporting no change.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.LinearLayout) bindings[0]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[2]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        );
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
    return true;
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

  /**
   * Has all bits set until the constructor's invalidateAll sets it to 1; hasPendingBindings reads
   * it under the same lock that executeBindings uses to clear it.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
