/*
 * Holds the views of the receipt detail layout, plus a Receipt and a BigDecimal total as layout
 * variables, and the static entry points that inflate or bind that layout. Subclasses implement
 * setReceipt and setTotal. getReceipt and getTotal return mReceipt and mTotal as stored, which are
 * null until something assigns them.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.dalmedex.libpretixsync.models.Receipt;
import eu.dalmedex.pretixpos.R;

import java.math.BigDecimal;

public abstract class FragmentReceiptDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOpenOrder;

  @NonNull
  public final Button buttonPrintBadges;

  @NonNull
  public final Button buttonPrintReceipt;

  @NonNull
  public final Button buttonPrintTickets;

  @NonNull
  public final Flow flowBottom;

  @NonNull
  public final Flow flowTop;

  @NonNull
  public final ConstraintLayout fragmentReceiptDetail;

  @NonNull
  public final View gap1;

  @NonNull
  public final View gap2;

  @NonNull
  public final RecyclerView recyclerViewReceipt;

  @NonNull
  public final TextView textViewCurrentSaleDetails;

  @NonNull
  public final TextView textViewCurrentSaleHeadline;

  @NonNull
  public final TextView textViewReceiptTotal;

  @NonNull
  public final TextView textViewTraining;

  /**
   * Protected so that subclass setters can store the receipt that getReceipt returns.
   */
  protected Receipt mReceipt;

  protected BigDecimal mTotal;

  /**
   * _localFieldCount is the number of observable slots a subclass registers. The view arguments
   * are stored in the order given, so a subclass must pass them in this order.
   */
  protected FragmentReceiptDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOpenOrder, Button buttonPrintBadges, Button buttonPrintReceipt,
      Button buttonPrintTickets, Flow flowBottom, Flow flowTop, ConstraintLayout fragmentReceiptDetail,
      View gap1, View gap2, RecyclerView recyclerViewReceipt, TextView textViewCurrentSaleDetails,
      TextView textViewCurrentSaleHeadline, TextView textViewReceiptTotal, TextView textViewTraining) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOpenOrder = buttonOpenOrder;
    this.buttonPrintBadges = buttonPrintBadges;
    this.buttonPrintReceipt = buttonPrintReceipt;
    this.buttonPrintTickets = buttonPrintTickets;
    this.flowBottom = flowBottom;
    this.flowTop = flowTop;
    this.fragmentReceiptDetail = fragmentReceiptDetail;
    this.gap1 = gap1;
    this.gap2 = gap2;
    this.recyclerViewReceipt = recyclerViewReceipt;
    this.textViewCurrentSaleDetails = textViewCurrentSaleDetails;
    this.textViewCurrentSaleHeadline = textViewCurrentSaleHeadline;
    this.textViewReceiptTotal = textViewReceiptTotal;
    this.textViewTraining = textViewTraining;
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
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally set default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_receipt_detail; with attachToRoot false, root
    // only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<FragmentReceiptDetailBinding>inflateInternal(inflater, R.layout.fragment_receipt_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentReceiptDetailBinding>inflateInternal(inflater, R.layout.fragment_receipt_detail, null, false, component);
  }

  public static FragmentReceiptDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReceiptDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_receipt_detail layout, so the binding found
    // for it has this type.
    return (FragmentReceiptDetailBinding)bind(component, view, R.layout.fragment_receipt_detail);
  }
}
