/*
 * Concrete country-row binding that writes the CountryCode's name into the title view. setCc
 * stores the country, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2.
 * executeBindings later takes and clears the flags under the object's lock and writes the title
 * when either bit is set. The flags start as all ones, so the first run after construction always
 * writes the title.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public class ItemCountryNameBindingImpl extends ItemCountryNameBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only the radio button is registered by id, at slot 2. mapBindings fills the other slots from
    // the layout itself.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.radioButton, 2);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ItemCountryNameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a three-slot array: 0 is the root ConstraintLayout, 1 is the title and 2
    // is the radio button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemCountryNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RadioButton) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tags stops these views from being mapped again as binding targets.
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so that the title is written on the first pending rebind, even if
    // setCc is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. Bit 0x2 on its own still passes the 0x3 test in
        // executeBindings.
        mDirtyFlags = 0x2L;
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
    // 4 is the id of the cc variable. Any other id returns false, which tells the caller this
    // binding has no such variable.
    if (4 == variableId) {
      setCc((com.neovisionaries.i18n.CountryCode) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCc(@Nullable com.neovisionaries.i18n.CountryCode Cc) {
    this.mCc = Cc;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Observers of property 4 are told about the change before the rebind is scheduled.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable fields are tracked and field changes never
    // cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A setCc that arrives during the run sets
      // fresh bits, which cause another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.neovisionaries.i18n.CountryCode cc = mCc;
    java.lang.String ccName = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // A null country leaves ccName null, so the title text is set to null.
        if (cc != null) {
          // read cc.name
          ccName = cc.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, ccName);
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cc
      flag 1 (0x2L): null
    flag mapping end*/
}
