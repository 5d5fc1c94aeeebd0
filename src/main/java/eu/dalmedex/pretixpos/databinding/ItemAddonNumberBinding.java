/*
 * Exposes the views of the item_addon_number layout (minus button, plus button, number EditText
 * and the enclosing LinearLayout) as final fields. It also offers static factories that either
 * inflate that layout or attach to a view already inflated from it. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_addon_number, so callers receive
 * whatever concrete binding the library maps to that layout, typed as this abstract class. The
 * overloads without a component argument forward to the component variants with
 * DataBindingUtil.getDefaultComponent().
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import eu.dalmedex.pretixpos.R;

public abstract class ItemAddonNumberBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnMinus;

  @NonNull
  public final MaterialButton btnPlus;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final EditText number;

  /**
   * _localFieldCount is passed on to ViewDataBinding to size its tracking of observable fields.
   * The four views must already have been found in the inflated hierarchy, because the fields are
   * final and declared non-null.
   */
  protected ItemAddonNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnMinus, MaterialButton btnPlus, LinearLayout listItemLayout, EditText number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.listItemLayout = listItemLayout;
    this.number = number;
  }

  /**
   * Inflates a new row. Under LayoutInflater's contract, with attachToRoot false the root only
   * supplies layout parameters, and the row is not added to it.
   */
  @NonNull
  public static ItemAddonNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemAddonNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddonNumberBinding>inflateInternal(inflater, R.layout.item_addon_number, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent at all, so the returned root is detached and gets no layout parameters
   * from a container.
   */
  @NonNull
  public static ItemAddonNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemAddonNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAddonNumberBinding>inflateInternal(inflater, R.layout.item_addon_number, null, false, component);
  }

  /**
   * Expects the root of a view hierarchy that was inflated from item_addon_number.
   */
  public static ItemAddonNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemAddonNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding chosen by
    // layout id.
    return (ItemAddonNumberBinding)bind(component, view, R.layout.item_addon_number);
  }
}
