/*
 * Gives typed, non-null references to nine views of the sumup_layout_tx_failed_screen layout: two
 * buttons, a LinearLayout, a plain View, an ImageView, three TextViews and an
 * IndeterminateCircularProgress. inflate attaches the layout into a required parent and then binds
 * that parent, so the parent becomes the root. bind looks the nine ids up in a fixed order and
 * builds the object only if every one is present, so an instance never holds a null reference.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.components.SumUpButtonOnColoredBackground;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.IndeterminateCircularProgress;

import java.util.Objects;

@SuppressWarnings("UnusedDeclaration")
public final class SumupLayoutTxFailedScreenBinding implements ViewBinding {
  /**
   * The view bind received; after inflate it is the caller's parent, not a view this class
   * created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SumUpButtonOnColoredBackground btnPrimary;

  @NonNull
  public final SumUpButtonOnColoredBackground btnSecondary;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Typed as plain View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView failImage;

  @NonNull
  public final TextView firstMessage;

  @NonNull
  public final IndeterminateCircularProgress progressWaitForServer;

  @NonNull
  public final TextView secondMessage;

  @NonNull
  public final TextView transactionStatus;

  /**
   * Only bind calls this, after it has null-checked each view.
   */
  private SumupLayoutTxFailedScreenBinding(@NonNull View rootView,
      @NonNull SumUpButtonOnColoredBackground btnPrimary,
      @NonNull SumUpButtonOnColoredBackground btnSecondary, @NonNull LinearLayout buttonContainer,
      @NonNull View divider, @NonNull ImageView failImage, @NonNull TextView firstMessage,
      @NonNull IndeterminateCircularProgress progressWaitForServer,
      @NonNull TextView secondMessage, @NonNull TextView transactionStatus) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.buttonContainer = buttonContainer;
    this.divider = divider;
    this.failImage = failImage;
    this.firstMessage = firstMessage;
    this.progressWaitForServer = progressWaitForServer;
    this.secondMessage = secondMessage;
    this.transactionStatus = transactionStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists: the layout is always attached, and parent is what gets
   * bound.
   */
  @NonNull
  public static SumupLayoutTxFailedScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the message "parent" before inflating when no parent is given.
    Objects.requireNonNull(parent, "parent");
    // This two-argument overload attaches to a non-null root; the returned view is not kept.
    inflater.inflate(R.layout.sumup_layout_tx_failed_screen, parent);
    // Binding parent makes lookups search all of its descendants, including views that were there
    // before this inflate.
    return bind(parent);
  }

  /**
   * Searches rootView's descendants for each id. The first id not found ends the search and is
   * reported, and later ids are never checked.
   */
  @NonNull
  public static SumupLayoutTxFailedScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A null result breaks out of this block to the error code, with id still holding the failed
    // lookup.
    missingId: {
      id = R.id.btn_primary;
      SumUpButtonOnColoredBackground btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      SumUpButtonOnColoredBackground btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fail_image;
      ImageView failImage = ViewBindings.findChildViewById(rootView, id);
      if (failImage == null) {
        break missingId;
      }

      id = R.id.first_message;
      TextView firstMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstMessage == null) {
        break missingId;
      }

      // Seventh of nine lookups. If it fails, second_message and transaction_status are not
      // searched, and the error names progress_wait_for_server.
      id = R.id.progress_wait_for_server;
      IndeterminateCircularProgress progressWaitForServer = ViewBindings.findChildViewById(rootView, id);
      if (progressWaitForServer == null) {
        break missingId;
      }

      id = R.id.second_message;
      TextView secondMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondMessage == null) {
        break missingId;
      }

      id = R.id.transaction_status;
      TextView transactionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transactionStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new SumupLayoutTxFailedScreenBinding(rootView, btnPrimary, btnSecondary,
          buttonContainer, divider, failImage, firstMessage, progressWaitForServer, secondMessage,
          transactionStatus);
    }
    // Turns the numeric id into its package-qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
