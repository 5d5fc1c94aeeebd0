/*
 * Binds the item_country_name row layout to a CountryCode. The abstract class holds the row's
 * radio button, its title view and the current country. Its static methods build a concrete
 * binding, either by inflating the layout or by wrapping a view that is already inflated.
 * Subclasses implement setCc to store the country and schedule the title update, while getCc only
 * reads the stored value. The overloads without a component argument pass DataBindingUtil's
 * default component to the overloads that take one.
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

import com.neovisionaries.i18n.CountryCode;

import eu.dalmedex.pretixpos.R;

public abstract class ItemCountryNameBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Country last passed to setCc, and null until then. The subclass reads it when the bindings
   * run.
   */
  protected CountryCode mCc;

  protected ItemCountryNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  public abstract void setCc(@Nullable CountryCode cc);

  @Nullable
  public CountryCode getCc() {
    return mCc;
  }

  @NonNull
  public static ItemCountryNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so that both inflate paths share one implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCountryNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the binding for R.layout.item_country_name. attachToRoot decides
    // whether the inflated row is added to root.
    return ViewDataBinding.<ItemCountryNameBinding>inflateInternal(inflater, R.layout.item_country_name, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCountryNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCountryNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemCountryNameBinding>inflateInternal(inflater, R.layout.item_country_name, null, false, component);
  }

  public static ItemCountryNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCountryNameBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated. The cast assumes the view came from
    // item_country_name.
    return (ItemCountryNameBinding)bind(component, view, R.layout.item_country_name);
  }
}
