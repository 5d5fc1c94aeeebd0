/*
 * Declares the base binding for the item_signatureprovider layout. It holds the radio button and
 * title views and the AbstractSignatureProvider last passed to setSp, and leaves the binding work
 * to a subclass. Every static inflate and bind method ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.item_signatureprovider. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.fiscal.AbstractSignatureProvider;

public abstract class ItemSignatureproviderBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the subclass's setSp writes this field, so getSp returns the value last set, or null
   * before any call.
   */
  protected AbstractSignatureProvider mSp;

  protected ItemSignatureproviderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the value in mSp and schedules a rebind; tvTitle changes only when
   * that rebind runs.
   */
  public abstract void setSp(@Nullable AbstractSignatureProvider sp);

  @Nullable
  public AbstractSignatureProvider getSp() {
    return mSp;
  }

  @NonNull
  public static ItemSignatureproviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSignatureproviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSignatureproviderBinding>inflateInternal(inflater, R.layout.item_signatureprovider, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSignatureproviderBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and attachToRoot false, so the returned root is not attached and
    // the caller must add it to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSignatureproviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSignatureproviderBinding>inflateInternal(inflater, R.layout.item_signatureprovider, null, false, component);
  }

  public static ItemSignatureproviderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSignatureproviderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_signatureprovider layout so that the layout id
    // passed here matches it.
    return (ItemSignatureproviderBinding)bind(component, view, R.layout.item_signatureprovider);
  }
}
