/*
 * Binds the views of one layout into typed fields. inflate builds the view tree and passes it to
 * bind, which looks up each required child by id and then calls the private constructor. If any id
 * is missing, the lookup stops with an exception that names that id, so every field of a
 * constructed binding is set. getRoot and the public root field both return the top-level
 * LinearLayout that was inflated or passed to bind.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class ActivityAdyenLegacySignatureVerificationBinding implements ViewBinding {
  /**
   * Private so that callers reach the top-level view through getRoot; the public root field below
   * holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView confirmImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final ConstraintLayout layoutConfirm;

  @NonNull
  public final ConstraintLayout layoutReject;

  @NonNull
  public final ConstraintLayout layoutSignature;

  @NonNull
  public final ImageView rejectImage;

  @NonNull
  public final TextView rejectText;

  /**
   * Same object as rootView. bind casts the given view itself instead of looking up a child, so no
   * id check guards this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final View view;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ActivityAdyenLegacySignatureVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView confirmImage, @NonNull TextView confirmText,
      @NonNull ConstraintLayout container, @NonNull ImageView ivSignature,
      @NonNull ConstraintLayout layoutConfirm, @NonNull ConstraintLayout layoutReject,
      @NonNull ConstraintLayout layoutSignature, @NonNull ImageView rejectImage,
      @NonNull TextView rejectText, @NonNull LinearLayout root, @NonNull TextView textViewHeadline,
      @NonNull View view) {
    this.rootView = rootView;
    this.confirmImage = confirmImage;
    this.confirmText = confirmText;
    this.container = container;
    this.ivSignature = ivSignature;
    this.layoutConfirm = layoutConfirm;
    this.layoutReject = layoutReject;
    this.layoutSignature = layoutSignature;
    this.rejectImage = rejectImage;
    this.rejectText = rejectText;
    this.root = root;
    this.textViewHeadline = textViewHeadline;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, which is the inflated layout when inflate was used.
    return rootView;
  }

  @NonNull
  public static ActivityAdyenLegacySignatureVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout parameters from the root element of the layout file
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdyenLegacySignatureVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added afterwards, so the value passed to
    // bind is always the inflated layout rather than the parent. When attachToParent is true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_adyen_legacy_signature_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdyenLegacySignatureVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, and the lookups run in the order written.
    // Breaking out of this block therefore leaves id holding the first view that was not found,
    // and the later lookups are skipped.
    missingId: {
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

      id = R.id.iv_signature;
      ImageView ivSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.layout_confirm;
      ConstraintLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.layout_reject;
      ConstraintLayout layoutReject = ViewBindings.findChildViewById(rootView, id);
      if (layoutReject == null) {
        break missingId;
      }

      id = R.id.layout_signature;
      ConstraintLayout layoutSignature = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignature == null) {
        break missingId;
      }

      id = R.id.reject_image;
      ImageView rejectImage = ViewBindings.findChildViewById(rootView, id);
      if (rejectImage == null) {
        break missingId;
      }

      id = R.id.reject_text;
      TextView rejectText = ViewBindings.findChildViewById(rootView, id);
      if (rejectText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, and it
      // does so before the remaining lookups run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.textView_headline;
      TextView textViewHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadline == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast a second time here to match the constructor's parameter type; it is the
      // same instance as the local root.
      return new ActivityAdyenLegacySignatureVerificationBinding((LinearLayout) rootView,
          confirmImage, confirmText, container, ivSignature, layoutConfirm, layoutReject,
          layoutSignature, rejectImage, rejectText, root, textViewHeadline, view);
    }
    // getResourceName turns the int id into its resource name, so the exception message names the
    // missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
