/*
 * Declares the binding type for the item_variation layout. It exposes that layout's three
 * TextViews and two bindable values, a variation and a currency string, which a subclass turns
 * into view contents. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with R.layout.item_variation. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The setters are abstract, and the getters return the
 * field the subclass setter last stored.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixsync.db.ItemVariation;
import eu.dalmedex.pretixpos.R;

public abstract class ItemVariationBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView24;

  /**
   * Holds the last value given to setVariation. getVariation reads it, and the subclass reads it
   * when it refreshes the views.
   */
  @Bindable
  protected ItemVariation mVariation;

  @Bindable
  protected String mCurrency;

  protected ItemVariationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, TextView textView15, TextView textView24) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.textView15 = textView15;
    this.textView24 = textView24;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the views change on a
   * later binding pass rather than inside this call.
   */
  public abstract void setVariation(@Nullable ItemVariation variation);

  @Nullable
  public ItemVariation getVariation() {
    return mVariation;
  }

  public abstract void setCurrency(@Nullable String currency);

  @Nullable
  public String getCurrency() {
    return mCurrency;
  }

  @NonNull
  public static ItemVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, LayoutInflater adds the inflated view to root.
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVariationBinding>inflateInternal(inflater, R.layout.item_variation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVariationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVariationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created detached. LayoutInflater then ignores
    // the layout parameters of the layout's root element.
    return ViewDataBinding.<ItemVariationBinding>inflateInternal(inflater, R.layout.item_variation, null, false, component);
  }

  @NonNull
  public static ItemVariationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVariationBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result to this type, so the view must come from the item_variation layout.
    return (ItemVariationBinding)bind(component, view, R.layout.item_variation);
  }
}
