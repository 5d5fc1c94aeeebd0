/*
 * Implements the item_signatureprovider binding by resolving its three views and tracking pending
 * work in mDirtyFlags. On each executeBindings pass it copies the description of the
 * AbstractSignatureProvider in mSp into tvTitle. setSp and invalidateAll only set flags and
 * request a rebind, and the text is written later. executeBindings reads and clears the flags
 * under the same lock the setters use, so a change made during a pass is kept for the next one.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider;

public class ItemSignatureproviderBindingImpl extends ItemSignatureproviderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 2 of the bindings array is the radio button, found by view id; slot 0 is the root and
    // slot 1 the title.
    sViewsWithIds.put(R.id.radioButton, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  // bit 0: sp changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public ItemSignatureproviderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemSignatureproviderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RadioButton) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views once their references are held in
    // fields.
    this.mboundView0.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets bit 1 alone, replacing the initial all-ones value, so the next pass refreshes the
      // title even if setSp is never called.
      mDirtyFlags = 2;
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
    if (27 == variableId) {
      setSp((eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSp(@Nullable AbstractSignatureProvider Sp) {
    this.mSp = Sp;
    synchronized(this) {
      // Example: right after construction the flags are 2. setSp makes them 3, and executeBindings
      // then sees 3 & 0x3 non-zero and writes the description.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider sp = mSp;
    java.lang.String spDescription = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null sp leaves spDescription null, so the title is set to null text.
        if (sp != null) {
          // read sp.description
          spDescription = sp.getDescription();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvTitle, spDescription);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so a description that changes
    // inside the same provider object shows only after setSp or invalidateAll is called again.
    return false;
  }
}
