/*
 * Concrete binding for the pelmera setup layout. The public constructor maps the view tree into 9
 * slots by id, and the private one casts the slots into the base fields. After that, a single
 * dirty bit is set and cleared, because the layout binds no values.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvevo.identity.R;

public class ActivityFiscalPelmeraSetupBindingImpl extends ActivityFiscalPelmeraSetupBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts; slot 0 is the root and slots 1 to 8 come from the ids below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // This id is read from the imported R class; the rest come from the app's own R.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.title, 2);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.scroll_view, 3);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.description, 4);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.tePIN, 5);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.tePUK, 6);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.teTAPIN, 7);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.btn_ok, 8);
  }

  public ActivityFiscalPelmeraSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots are needed, because btn_ok takes the highest index, 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityFiscalPelmeraSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // btn_ok (slot 8) is passed first because the base constructor lists btnOk first; every
    // argument is matched by position.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ScrollView) bindings[3]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the root's marker tag, then stores this binding on the root so bind(view) can find
    // it.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-bits-set starting value with one dirty bit.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole rebind, since no view here receives a bound value.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
