/*
 * Exposes the item_addon_option layout's radio button and its enclosing LinearLayout as final
 * fields. Static factories either inflate that layout or bind a view already inflated from it.
 * Each path ends in ViewDataBinding.inflateInternal or bind with R.layout.item_addon_option, so
 * the concrete binding the library picks for that layout is returned, typed as this class. The
 * overloads without a component argument forward with DataBindingUtil.getDefaultComponent().
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public abstract class ItemAddonOptionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final RadioButton radioButton;

  /**
   * The local field count sizes the parent's observable tracking. Both views must already have
   * been located, since the fields are final and non-null.
   */
  protected ItemAddonOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listItemLayout, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItemLayout = listItemLayout;
    this.radioButton = radioButton;
  }

  /**
   * With attachToRoot false the parent only lends layout parameters, and the row is returned
   * unattached.
   */
  @NonNull
  public static ItemAddonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemAddonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddonOptionBinding>inflateInternal(inflater, R.layout.item_addon_option, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static ItemAddonOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemAddonOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAddonOptionBinding>inflateInternal(inflater, R.layout.item_addon_option, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from item_addon_option.
   */
  public static ItemAddonOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemAddonOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the plain ViewDataBinding that the inherited bind returns for this layout
    // id.
    return (ItemAddonOptionBinding)bind(component, view, R.layout.item_addon_option);
  }
}
