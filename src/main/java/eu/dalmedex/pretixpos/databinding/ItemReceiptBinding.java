/*
 * Abstract binding for the receipt row layout: it holds five views and two variables (a Receipt
 * and a BigDecimal total) and supplies static inflate and bind entry points for item_receipt. Both
 * setters are abstract, so a concrete subclass stores the values and updates the views. The
 * getters return the last stored value or null. Overloads without a component argument pass
 * DataBindingUtil's default component.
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

import eu.dalmedex.libpretixsync.models.Receipt;
import eu.dalmedex.pretixpos.R;

import java.math.BigDecimal;

public abstract class ItemReceiptBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Written by the subclass's setReceipt; null until set.
   */
  protected Receipt mReceipt;

  /**
   * Written by the subclass's setTotal; held as BigDecimal so the amount keeps exact decimal
   * digits.
   */
  protected BigDecimal mTotal;

  protected ItemReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardView, TextView textView17, TextView textView18, TextView textView19,
      TextView textViewTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textViewTotal = textViewTotal;
  }

  public abstract void setReceipt(@Nullable Receipt receipt);

  @Nullable
  public Receipt getReceipt() {
    return mReceipt;
  }

  public abstract void setTotal(@Nullable BigDecimal total);

  @Nullable
  public BigDecimal getTotal() {
    return mTotal;
  }

  @NonNull
  public static ItemReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemReceiptBinding>inflateInternal(inflater, R.layout.item_receipt, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false means the row is not attached and gets no parent layout parameters.
    return ViewDataBinding.<ItemReceiptBinding>inflateInternal(inflater, R.layout.item_receipt, null, false, component);
  }

  public static ItemReceiptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiptBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_receipt; the binding for that layout id is
    // returned.
    return (ItemReceiptBinding)bind(component, view, R.layout.item_receipt);
  }
}
