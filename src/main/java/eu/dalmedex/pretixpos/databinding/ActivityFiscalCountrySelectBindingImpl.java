/*
 * Concrete binding for the country selection layout. The public constructor maps the tree into 6
 * slots by view id, and the private one casts those slots into the base fields. The remaining
 * methods track a single dirty bit and have no expressions to evaluate.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvevo.identity.R;

public class ActivityFiscalCountrySelectBindingImpl extends ActivityFiscalCountrySelectBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are no included layouts: slot 0 is the root, and slots 1 to 5 are found by the ids
    // below.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // R here is the imported R class, so this id comes from a different package than the ids
    // qualified with the app's R.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.title, 2);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.noChangeLater, 3);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.countriesList, 4);
    sViewsWithIds.put(eu.dalmedex.pretixpos.R.id.btn_ok, 5);
  }

  public ActivityFiscalCountrySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots are needed, since the highest index registered above is 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityFiscalCountrySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the root's marker tag, then stores this binding on the root so bind(view) can find it
    // later.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Resetting the flags is the whole rebind, because no view here receives a bound value.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
