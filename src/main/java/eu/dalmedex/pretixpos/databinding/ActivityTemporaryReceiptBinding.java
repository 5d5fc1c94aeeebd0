/*
 * Holds direct references to the views of the activity_temporary_receipt layout, whose root is a
 * LinearLayout. inflate inflates the layout detached, adds it to the parent when asked, and hands
 * it to bind. bind finds each required child by id and passes them all to the private constructor.
 * All fields are final and set once, so a binding always points at the same view tree. If a child
 * is missing, bind throws instead of returning a partial binding.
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

public final class ActivityTemporaryReceiptBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public field root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonPay;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button imageButtonCancelAll;

  @NonNull
  public final LinearLayout linearLayoutPayments;

  @NonNull
  public final ProgressBar pbBackground;

  @NonNull
  public final RecyclerView recyclerViewReceipt;

  /**
   * The root view itself after a cast, not a child found by lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textViewCurrentSaleHeadline;

  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewReceiptTotal;

  private ActivityTemporaryReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonPay, @NonNull ConstraintLayout container,
      @NonNull Button imageButtonCancelAll, @NonNull LinearLayout linearLayoutPayments,
      @NonNull ProgressBar pbBackground, @NonNull RecyclerView recyclerViewReceipt,
      @NonNull LinearLayout root, @NonNull TextView textViewCurrentSaleHeadline,
      @NonNull TextView textViewInfo, @NonNull TextView textViewReceiptTotal) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.container = container;
    this.imageButtonCancelAll = imageButtonCancelAll;
    this.linearLayoutPayments = linearLayoutPayments;
    this.pbBackground = pbBackground;
    this.recyclerViewReceipt = recyclerViewReceipt;
    this.root = root;
    this.textViewCurrentSaleHeadline = textViewCurrentSaleHeadline;
    this.textViewInfo = textViewInfo;
    this.textViewReceiptTotal = textViewReceiptTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemporaryReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemporaryReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand. That way the value passed to bind
    // is always the layout's root, never the parent.
    View root = inflater.inflate(R.layout.activity_temporary_receipt, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemporaryReceiptBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order, so when several views are missing the message names the
    // first one. If container and textView_info are both absent, the error names container.
    missingId: {
      id = R.id.button_pay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageButton_cancelAll;
      Button imageButtonCancelAll = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCancelAll == null) {
        break missingId;
      }

      id = R.id.linearLayout_payments;
      LinearLayout linearLayoutPayments = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPayments == null) {
        break missingId;
      }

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

      // Needs no lookup; the cast requires rootView to be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.textView_currentSaleHeadline;
      TextView textViewCurrentSaleHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewCurrentSaleHeadline == null) {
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

      return new ActivityTemporaryReceiptBinding((LinearLayout) rootView, buttonPay, container,
          imageButtonCancelAll, linearLayoutPayments, pbBackground, recyclerViewReceipt, root,
          textViewCurrentSaleHeadline, textViewInfo, textViewReceiptTotal);
    }
    // id still holds the id whose lookup failed. getResourceName turns it into the resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
