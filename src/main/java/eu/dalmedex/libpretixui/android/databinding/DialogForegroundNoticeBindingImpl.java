/*
 * Concrete binding for the dialog layout. mapBindings fills four slots: 0 is the root
 * ConstraintLayout, 2 and 3 are the image and the button from sViewsWithIds, and slot 1, which
 * sViewsWithIds does not list, holds textView35. The constructor calls invalidateAll, so the first
 * binding pass sets the text view's text from a formatted string resource; later passes do so
 * whenever dirty bit 0x1 is set again.
 */
package eu.dalmedex.libpretixui.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.libpretixui.android.R;

public class DialogForegroundNoticeBindingImpl extends DialogForegroundNoticeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the casts in the private constructor: 2 becomes the ImageView
    // and 3 the Button.
    sViewsWithIds.put(R.id.imageView10, 2);
    sViewsWithIds.put(R.id.buttonOK, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public DialogForegroundNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the size of the bindings array: root, text view, image and button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private DialogForegroundNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (Button) bindings[3]
      , (ImageView) bindings[2]
      , (TextView) bindings[1]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // The root's and the text view's tags are cleared once mapping has used them, and setRootTag
    // then records this binding on the root.
    this.mboundView0.setTag(null);
    this.textView35.setTag(null);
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
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so an invalidateAll that arrives after this
    // point sets the bit again and causes a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // The dialog text is foreground_service_dialog_text formatted with app_name from the
      // com.serenegiant.usbcameracommon resources as its argument; both are resolved through the
      // text view's Resources, so the current configuration applies.
      TextViewBindingAdapter.setText(this.textView35, textView35.getResources().getString(R.string.foreground_service_dialog_text, textView35.getResources().getString(com.serenegiant.usbcameracommon.R$string.app_name)));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
