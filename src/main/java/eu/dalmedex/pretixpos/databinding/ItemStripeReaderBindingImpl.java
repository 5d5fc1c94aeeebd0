/*
 * Implements the item_stripe_reader binding by mapping the inflated views into fields and tracking
 * pending updates in mDirtyFlags. Each executeBindings pass writes the serial number of the Reader
 * in mReader into tvTitle. setReader and invalidateAll only set a bit and request a rebind, and
 * the deferred pass does the view work. The swap of flags to zero and each setter's bit update
 * share the object lock, so no update is lost between a pass and a concurrent setter.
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

import com.stripe.stripeterminal.external.models.Reader;

import eu.dalmedex.pretixpos.R;

public class ItemStripeReaderBindingImpl extends ItemStripeReaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The radio button is resolved by id into slot 2; slot 0 holds the root and slot 1 the title.
    sViewsWithIds.put(R.id.radioButton, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  // bit 0: reader changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public ItemStripeReaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemStripeReaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RadioButton) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the tags that mapBindings used to locate these views, now that fields reference them.
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the initial all-ones value with bit 1 alone, so the title is rewritten on the
      // next pass even if no Reader is ever set.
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
    if (24 == variableId) {
      setReader((com.stripe.stripeterminal.external.models.Reader) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReader(@Nullable Reader Reader) {
    this.mReader = Reader;
    synchronized(this) {
      // Example: after construction the flags are 2. setReader ORs in 1 to give 3, and the next
      // pass sees 3 & 0x3 non-zero and shows the serial number.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.stripe.stripeterminal.external.models.Reader reader = mReader;
    java.lang.String readerSerialNumber = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // Without a Reader, readerSerialNumber stays null and the title is given null text.
        if (reader != null) {
          // read reader.serialNumber
          readerSerialNumber = reader.getSerialNumber();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.tvTitle, readerSerialNumber);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed (local field count 0), so a serial number that changes within the
    // same Reader shows only after setReader or invalidateAll is called again.
    return false;
  }
}
