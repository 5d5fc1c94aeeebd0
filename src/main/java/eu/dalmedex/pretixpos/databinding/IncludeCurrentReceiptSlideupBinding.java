/*
 * Holds the views of the current-receipt slide-up panel: cancel and pay buttons, the payments
 * container, an included customer block, a background progress bar, the receipt list and two
 * texts. inflate builds the panel and passes it to bind, which looks up each child by id in a
 * fixed order, binds the included customer view through IncludeReceiptCustomerBinding, and returns
 * a binding holding them all. The first missing view ends the lookups and raises an error naming
 * that id.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class IncludeCurrentReceiptSlideupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCancelAll;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final LinearLayout linearLayoutPayments;

  /**
   * A nested binding rather than a view, so callers reach the customer block's own children
   * through it.
   */
  @NonNull
  public final IncludeReceiptCustomerBinding llCustomer;

  @NonNull
  public final ProgressBar pbBackground;

  @NonNull
  public final RecyclerView recyclerViewReceipt;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewReceiptTotal;

  private IncludeCurrentReceiptSlideupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelAll, @NonNull Button buttonPay,
      @NonNull LinearLayout linearLayoutPayments, @NonNull IncludeReceiptCustomerBinding llCustomer,
      @NonNull ProgressBar pbBackground, @NonNull RecyclerView recyclerViewReceipt,
      @NonNull TextView textViewInfo, @NonNull TextView textViewReceiptTotal) {
    this.rootView = rootView;
    this.buttonCancelAll = buttonCancelAll;
    this.buttonPay = buttonPay;
    this.linearLayoutPayments = linearLayoutPayments;
    this.llCustomer = llCustomer;
    this.pbBackground = pbBackground;
    this.recyclerViewReceipt = recyclerViewReceipt;
    this.textViewInfo = textViewInfo;
    this.textViewReceiptTotal = textViewReceiptTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCurrentReceiptSlideupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCurrentReceiptSlideupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the panel itself, then adds it to the parent only when
    // asked; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.include_current_receipt_slideup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCurrentReceiptSlideupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the id of the view that was missing to the
    // error message below.
    missingId: {
      id = R.id.button_cancelAll;
      Button buttonCancelAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelAll == null) {
        break missingId;
      }

      id = R.id.button_pay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.linearLayout_payments;
      LinearLayout linearLayoutPayments = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPayments == null) {
        break missingId;
      }

      id = R.id.ll_customer;
      // The include is found as a plain View because only its id is needed here; its children are
      // resolved by the nested bind.
      View llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }
      // This nested bind checks the customer block's own children and can throw for one of their
      // ids before pbBackground and the later views are looked up.
      IncludeReceiptCustomerBinding binding_llCustomer = IncludeReceiptCustomerBinding.bind(llCustomer);

      id = R.id.pbBackground;
      ProgressBar pbBackground = ViewBindings.findChildViewById(rootView, id);
      if (pbBackground == null) {
        break missingId;
      }

      id = R.id.recyclerView_receipt;
      RecyclerView recyclerViewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReceipt == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textView_receiptTotal;
      TextView textViewReceiptTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewReceiptTotal == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout.
      return new IncludeCurrentReceiptSlideupBinding((ConstraintLayout) rootView, buttonCancelAll,
          buttonPay, linearLayoutPayments, binding_llCustomer, pbBackground, recyclerViewReceipt,
          textViewInfo, textViewReceiptTotal);
    }
    // The resource name, not the numeric id, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
