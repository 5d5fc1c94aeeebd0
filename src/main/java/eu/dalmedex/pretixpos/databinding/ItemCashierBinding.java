/*
 * Exposes the views of the item_cashier layout as final fields: a card, an inner ConstraintLayout,
 * an NFC icon and two text views. It also holds the Cashier that the concrete binding renders into
 * them. Callers obtain an instance through the static inflate or bind factories, each ending in
 * ViewDataBinding with R.layout.item_cashier, and then hand over data through setCashier, which
 * subclasses implement. getCashier only returns the last value stored in mCashier, and the
 * factories without a component argument forward DataBindingUtil.getDefaultComponent().
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.dalmedex.libpretixsync.models.Cashier;
import eu.dalmedex.pretixpos.R;

public abstract class ItemCashierBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView nfcIcon;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView30;

  /**
   * Backing field for the cashier variable. Subclasses assign it in setCashier and read it when
   * binding.
   */
  protected Cashier mCashier;

  /**
   * The view parameters must arrive in this order: constraint layout, card, icon, first text view,
   * second text view. The concrete constructor relies on it.
   */
  protected ItemCashierBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cLayout, MaterialCardView cardView, ImageView nfcIcon, TextView textView,
      TextView textView30) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cLayout = cLayout;
    this.cardView = cardView;
    this.nfcIcon = nfcIcon;
    this.textView = textView;
    this.textView30 = textView30;
  }

  /**
   * Implementations store the cashier and schedule a rebind. Null is accepted and yields empty
   * texts.
   */
  public abstract void setCashier(@Nullable Cashier cashier);

  /**
   * Returns the stored cashier without reading the views.
   */
  @Nullable
  public Cashier getCashier() {
    return mCashier;
  }

  /**
   * With attachToRoot false the parent only supplies layout parameters.
   */
  @NonNull
  public static ItemCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCashierBinding>inflateInternal(inflater, R.layout.item_cashier, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the row is detached and has no container layout parameters.
   */
  @NonNull
  public static ItemCashierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCashierBinding>inflateInternal(inflater, R.layout.item_cashier, null, false, component);
  }

  /**
   * The view must be the root of a hierarchy inflated from item_cashier.
   */
  public static ItemCashierBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ItemCashierBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's plain ViewDataBinding for this layout id.
    return (ItemCashierBinding)bind(component, view, R.layout.item_cashier);
  }
}
