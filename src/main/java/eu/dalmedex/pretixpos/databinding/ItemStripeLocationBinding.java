/*
 * Declares the base binding for the item_stripe_location layout. It exposes the radio button and
 * title views and keeps the Location last given to setLocation, while a subclass does the actual
 * binding. Every static inflate and bind overload resolves to ViewDataBinding.inflateInternal or
 * bind with R.layout.item_stripe_location. The overloads without a component use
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

import com.stripe.stripeterminal.external.models.Location;

import eu.dalmedex.pretixpos.R;

public abstract class ItemStripeLocationBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the subclass's setLocation assigns this field, so getLocation returns null until it is
   * called.
   */
  protected Location mLocation;

  protected ItemStripeLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation records the Location and requests a rebind; tvTitle is updated when that
   * rebind runs, not inside this call.
   */
  public abstract void setLocation(@Nullable Location location);

  @Nullable
  public Location getLocation() {
    return mLocation;
  }

  @NonNull
  public static ItemStripeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStripeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStripeLocationBinding>inflateInternal(inflater, R.layout.item_stripe_location, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStripeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false leave the returned root detached, so the caller must
    // place it in a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStripeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemStripeLocationBinding>inflateInternal(inflater, R.layout.item_stripe_location, null, false, component);
  }

  public static ItemStripeLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStripeLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_stripe_location layout for this layout id to
    // match.
    return (ItemStripeLocationBinding)bind(component, view, R.layout.item_stripe_location);
  }
}
