/*
 * Concrete binding for the network setup layout. The public constructor maps the view tree into 12
 * slots by id, and the private one casts each slot into the matching base class parameter. A
 * single dirty bit records whether a rebind is pending, and the rebind only clears it, because the
 * layout has no bound expressions or variables.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvevo.identity.R;

public class ActivityFiscalEpsonnetworkSetupBindingImpl extends ActivityFiscalEpsonnetworkSetupBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts, so each slot except slot 0, the root, is found through the
    // ids registered below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // This id comes from the imported R class; all the other ids are qualified with the app's R.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.title, 2);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.scroll_view, 3);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.description, 4);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.teIP, 5);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.tePIN, 6);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.tePUK, 7);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.teTAPIN, 8);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.teTSEID, 9);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.teSharedSecret, 10);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.btn_ok, 11);
  }

  public ActivityFiscalEpsonnetworkSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The value 12 is one more than the highest index, 11, used by btn_ok.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityFiscalEpsonnetworkSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in the base constructor's parameter order, so 10 precedes 8 and 9;
    // reordering either side without the other puts a view into the wrong field.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ScrollView) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (com.google.android.material.textfield.TextInputEditText) bindings[10]
        , (com.google.android.material.textfield.TextInputEditText) bindings[8]
        , (com.google.android.material.textfield.TextInputEditText) bindings[9]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the root's marker tag, then stores this binding on the root for later bind(view)
    // lookups.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-bits-set starting value with a single dirty bit.
        mDirtyFlags = 0x1L;
    }
    // Asks the framework to run executeBindings later rather than right away.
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
    // Nothing is stored, and true is returned for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole rebind, since no view here is bound to a value.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
