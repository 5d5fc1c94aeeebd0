/*
 * Implements the item_stripe_location binding by locating the root, title and radio button and
 * recording pending changes as bits in mDirtyFlags. executeBindings shows the display name of the
 * Location held in mLocation in tvTitle. Setters never touch views directly; they set a bit and
 * request a rebind, and the deferred pass applies the text. Flags are swapped to zero under the
 * object lock before reading mLocation, so a setLocation racing with a pass sets its bit again and
 * causes another pass.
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

import com.stripe.stripeterminal.external.models.Location;

import eu.dalmedex.pretixpos.R;

public class ItemStripeLocationBindingImpl extends ItemStripeLocationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the radio button is looked up by id, into slot 2; slot 0 is the root and slot 1 is the
    // title.
    sViewsWithIds.put(R.id.radioButton, 2);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  // bit 0: location changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public ItemStripeLocationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemStripeLocationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RadioButton) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Removes the tags that mapBindings relied on to locate these views, which are now held
    // directly.
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the all-ones start value with bit 1 only, forcing the title to be written on
      // the next pass even without a Location.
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
    if (20 == variableId) {
      setLocation((com.stripe.stripeterminal.external.models.Location) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLocation(@Nullable Location Location) {
    this.mLocation = Location;
    synchronized(this) {
      // Example: a new binding has flags 2, and setLocation raises them to 3. The next pass reads
      // 3, and 3 & 0x3 is non-zero, so the display name is written and the flags drop to 0.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.stripe.stripeterminal.external.models.Location location = mLocation;
    java.lang.String locationDisplayName = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // With no Location, locationDisplayName stays null and the title receives null text.
        if (location != null) {
          // read location.displayName
          locationDisplayName = location.getDisplayName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvTitle, locationDisplayName);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so nothing is observed here; a change to the display name inside
    // the same Location shows only after setLocation or invalidateAll.
    return false;
  }
}
