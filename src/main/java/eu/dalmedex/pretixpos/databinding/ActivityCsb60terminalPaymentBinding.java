/*
 * Gives typed access to the views of the activity_csb60terminal_payment layout: eleven text views,
 * three image views, five constraint layouts, a scroll view and the root LinearLayout. inflate
 * builds the layout and passes its top view to bind, which checks each required child in turn and
 * stores them all in one immutable binding. If any lookup fails, bind stops there and throws a
 * NullPointerException naming that id, so a binding exists only when every field is non-null.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

/**
 * Fields are final and set once in the constructor, and callers read them directly after bind or
 * inflate returns.
 */
public final class ActivityCsb60terminalPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView documentId;

  @NonNull
  public final TextView documentIdText;

  @NonNull
  public final TextView identification;

  @NonNull
  public final TextView identificationText;

  @NonNull
  public final TextView issuer;

  @NonNull
  public final TextView issuerText;

  @NonNull
  public final ConstraintLayout layoutBarcode;

  @NonNull
  public final ConstraintLayout layoutCancel;

  @NonNull
  public final ConstraintLayout layoutConfirm;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final TextView message;

  /**
   * Same object as rootView; it is filled by casting the top view rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Stores the references as given without checking them; bind is the only caller and rules out
   * nulls before calling it.
   */
  private ActivityCsb60terminalPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull TextView amountText, @NonNull ImageView barcode,
      @NonNull ImageView cancelImage, @NonNull TextView cancelText,
      @NonNull ImageView confirmImage, @NonNull TextView confirmText,
      @NonNull ConstraintLayout container, @NonNull TextView documentId,
      @NonNull TextView documentIdText, @NonNull TextView identification,
      @NonNull TextView identificationText, @NonNull TextView issuer, @NonNull TextView issuerText,
      @NonNull ConstraintLayout layoutBarcode, @NonNull ConstraintLayout layoutCancel,
      @NonNull ConstraintLayout layoutConfirm, @NonNull ConstraintLayout layoutInfo,
      @NonNull TextView message, @NonNull LinearLayout root, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountText = amountText;
    this.barcode = barcode;
    this.cancelImage = cancelImage;
    this.cancelText = cancelText;
    this.confirmImage = confirmImage;
    this.confirmText = confirmText;
    this.container = container;
    this.documentId = documentId;
    this.documentIdText = documentIdText;
    this.identification = identification;
    this.identificationText = identificationText;
    this.issuer = issuer;
    this.issuerText = issuerText;
    this.layoutBarcode = layoutBarcode;
    this.layoutCancel = layoutCancel;
    this.layoutConfirm = layoutConfirm;
    this.layoutInfo = layoutInfo;
    this.message = message;
    this.root = root;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsb60terminalPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsb60terminalPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own top view instead of the
    // parent, which bind needs; attaching is done afterwards by addView. Passing the parent still
    // lets the inflater take layout parameters from it. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_csb60terminal_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsb60terminalPaymentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id is updated
    // before every lookup, so on exit it holds the id that was not found.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only one id is ever
      // reported. For example, if both barcode and message are absent, the message names barcode,
      // because it is checked earlier.
      id = R.id.amount;
      // findChildViewById searches the views under rootView, and the target type comes from the
      // variable. A view of another class under this id therefore fails with a ClassCastException
      // rather than the missing-id error.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.barcode;
      ImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.cancel_image;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.confirm_image;
      ImageView confirmImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmImage == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.document_id;
      TextView documentId = ViewBindings.findChildViewById(rootView, id);
      if (documentId == null) {
        break missingId;
      }

      id = R.id.document_id_text;
      TextView documentIdText = ViewBindings.findChildViewById(rootView, id);
      if (documentIdText == null) {
        break missingId;
      }

      id = R.id.identification;
      TextView identification = ViewBindings.findChildViewById(rootView, id);
      if (identification == null) {
        break missingId;
      }

      id = R.id.identification_text;
      TextView identificationText = ViewBindings.findChildViewById(rootView, id);
      if (identificationText == null) {
        break missingId;
      }

      id = R.id.issuer;
      TextView issuer = ViewBindings.findChildViewById(rootView, id);
      if (issuer == null) {
        break missingId;
      }

      id = R.id.issuer_text;
      TextView issuerText = ViewBindings.findChildViewById(rootView, id);
      if (issuerText == null) {
        break missingId;
      }

      id = R.id.layout_barcode;
      ConstraintLayout layoutBarcode = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarcode == null) {
        break missingId;
      }

      id = R.id.layout_cancel;
      ConstraintLayout layoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancel == null) {
        break missingId;
      }

      id = R.id.layout_confirm;
      ConstraintLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.layout_info;
      ConstraintLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The top view is cast, not looked up, so a layout whose top element is not a LinearLayout
      // throws ClassCastException here, after the earlier lookups have passed.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field of the new binding is non-null.
      return new ActivityCsb60terminalPaymentBinding((LinearLayout) rootView, amount, amountText,
          barcode, cancelImage, cancelText, confirmImage, confirmText, container, documentId,
          documentIdText, identification, identificationText, issuer, issuerText, layoutBarcode,
          layoutCancel, layoutConfirm, layoutInfo, message, root, scrollView2);
    }
    // getResourceName returns the full package:type/entry name. If scrollView2 was the missing
    // view, the message reads Missing required view with ID: <package>:id/scrollView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
