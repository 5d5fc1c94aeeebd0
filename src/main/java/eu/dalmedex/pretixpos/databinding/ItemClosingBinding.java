/*
 * Exposes the item_closing layout's container and two text views as final fields. It also holds
 * the Closing and a BigDecimal total, which callers assign through abstract setters. Instances
 * come from the static inflate or bind factories, each routed to ViewDataBinding with
 * R.layout.item_closing. The overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent(). Getters return only the last stored values; rendering
 * them into the views is left to the concrete subclass.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixsync.models.Closing;
import eu.dalmedex.pretixpos.R;

import java.math.BigDecimal;

public abstract class ItemClosingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  /**
   * Backing field for the closing variable, set through setClosing and read when binding.
   */
  protected Closing mClosing;

  /**
   * Backing field for the total variable, set through setTotal.
   */
  protected BigDecimal mTotal;

  /**
   * Parameter order is container, first text view, second text view. The concrete constructor
   * passes slots 0, 1 and 2 in that order.
   */
  protected ItemClosingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardView, TextView textView17, TextView textView18) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.textView17 = textView17;
    this.textView18 = textView18;
  }

  /**
   * Implementations store the closing and schedule a rebind. Null is accepted.
   */
  public abstract void setClosing(@Nullable Closing closing);

  @Nullable
  public Closing getClosing() {
    return mClosing;
  }

  /**
   * Implementations store the total passed in, which may be null.
   */
  public abstract void setTotal(@Nullable BigDecimal total);

  @Nullable
  public BigDecimal getTotal() {
    return mTotal;
  }

  /**
   * With attachToRoot false the parent only lends layout parameters.
   */
  @NonNull
  public static ItemClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemClosingBinding>inflateInternal(inflater, R.layout.item_closing, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, returning a detached row.
   */
  @NonNull
  public static ItemClosingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemClosingBinding>inflateInternal(inflater, R.layout.item_closing, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from item_closing.
   */
  public static ItemClosingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemClosingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's plain ViewDataBinding for this layout id.
    return (ItemClosingBinding)bind(component, view, R.layout.item_closing);
  }
}
