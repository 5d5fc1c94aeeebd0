/*
 * Binds a payment sheet rooted in a ConstraintLayout. It shows an amount header, an edit-tip
 * button, a details LinearLayout, a cancel-button include, and a QR-code area made of a CardView,
 * its content ConstraintLayout, a label, an icon, the code image and a scan prompt. bind looks up
 * all ten children in a fixed order and throws for the first missing one, so a returned instance
 * has every field set. The fields are final, and getRoot and getRootLayout return the same
 * ConstraintLayout.
 */
package com.s.ks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.PrimaryButton;
import com.s.kr.ThemedTextView;
import com.stripe.cots.R;

public final class PaymentSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ThemedTextView amountHeader;

  @NonNull
  public final PrimaryButton editTipButton;

  @NonNull
  public final IncludedButtonBinding cancelButtonInclude;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final ThemedTextView headerQrCodeLabel;

  @NonNull
  public final ImageView qrCodeIcon;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final CardView qrCodeLayout;

  @NonNull
  public final ConstraintLayout qrCodeContent;

  @NonNull
  public final ThemedTextView scanPrompt;

  /**
   * Private: only bind calls it, passing views already checked to be non-null.
   */
  private PaymentSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemedTextView amountHeader, @NonNull PrimaryButton editTipButton,
      @NonNull IncludedButtonBinding cancelButtonInclude, @NonNull LinearLayout details,
      @NonNull ThemedTextView headerQrCodeLabel, @NonNull ImageView qrCodeIcon,
      @NonNull ImageView qrCodeImage, @NonNull CardView qrCodeLayout,
      @NonNull ConstraintLayout qrCodeContent, @NonNull ThemedTextView scanPrompt) {
    this.rootLayout = rootView;
    this.amountHeader = amountHeader;
    this.editTipButton = editTipButton;
    this.cancelButtonInclude = cancelButtonInclude;
    this.details = details;
    this.headerQrCodeLabel = headerQrCodeLabel;
    this.qrCodeIcon = qrCodeIcon;
    this.qrCodeImage = qrCodeImage;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeContent = qrCodeContent;
    this.scanPrompt = scanPrompt;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PaymentSheetBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after an early exit it still names the missing view. For
    // example, if only image_view_qr_code is absent, the first six lookups succeed, id is set to
    // R.id.image_view_qr_code, and the exception names that resource.
    int id;
    // Left early with id set to the first missing view.
    missingId: {
      id = R.id.amount_header;
      ThemedTextView amountHeader = ViewBindings.findChildViewById(rootView, id);
      if (amountHeader == null) {
        break missingId;
      }

      id = R.id.button_edit_tip;
      PrimaryButton editTipButton = ViewBindings.findChildViewById(rootView, id);
      if (editTipButton == null) {
        break missingId;
      }

      id = R.id.cancel_button_include;
      View cancelButtonInclude = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonInclude == null) {
        break missingId;
      }
      // The nested bind can itself throw for a view missing inside the include. A fault there
      // surfaces before details and the QR-code views are checked.
      IncludedButtonBinding binding_cancelButtonInclude = IncludedButtonBinding.bind(cancelButtonInclude);

      id = R.id.details;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.header_qr_code_label;
      ThemedTextView headerQrCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerQrCodeLabel == null) {
        break missingId;
      }

      id = R.id.image_qr_code_icon;
      ImageView qrCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIcon == null) {
        break missingId;
      }

      id = R.id.image_view_qr_code;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      // The QR-code CardView and the ConstraintLayout for its content are separate required IDs;
      // if either one is missing, the bind is aborted.
      id = R.id.layout_qr_code;
      CardView qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.layout_qr_code_content;
      ConstraintLayout qrCodeContent = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContent == null) {
        break missingId;
      }

      id = R.id.scan_prompt;
      ThemedTextView scanPrompt = ViewBindings.findChildViewById(rootView, id);
      if (scanPrompt == null) {
        break missingId;
      }

      return new PaymentSheetBinding((ConstraintLayout) rootView, amountHeader, editTipButton,
          binding_cancelButtonInclude, details, headerQrCodeLabel, qrCodeIcon, qrCodeImage,
          qrCodeLayout, qrCodeContent, scanPrompt);
    }
    // getResourceName maps the numeric ID back to its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
