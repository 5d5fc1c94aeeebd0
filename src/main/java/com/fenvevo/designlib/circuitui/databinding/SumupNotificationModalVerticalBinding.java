/*
 * Holds direct references to the views of the vertical notification modal layout, so callers reach
 * them without repeated id lookups. inflate builds the tree from that layout and passes it to
 * bind, and bind can also be called on an existing inflated tree. bind resolves each required
 * child by id in a fixed order and throws an exception naming the first id that is missing. Only a
 * fully resolved tree produces an instance, whose references are final and set once by the private
 * constructor.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpButton;

public final class SumupNotificationModalVerticalBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, as the ViewBinding interface requires; it is the view bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field here is assigned once from a successful lookup in bind and is final, so it
   * remains non-null.
   */
  @NonNull
  public final LinearLayout notificationModalButtonsHolder;

  @NonNull
  public final TextView notificationModalDescription;

  @NonNull
  public final ImageView notificationModalImage;

  @NonNull
  public final TextView notificationModalTitle;

  @NonNull
  public final MaterialDivider sumupNotificationModalDivider;

  @NonNull
  public final SumUpButton sumupNotificationModalNegativeButton;

  @NonNull
  public final SumUpButton sumupNotificationModalPositiveButton;

  @NonNull
  public final ScrollView sumupNotificationModalScrollView;

  /**
   * Private so that every instance passes through bind's null checks first.
   */
  private SumupNotificationModalVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout notificationModalButtonsHolder,
      @NonNull TextView notificationModalDescription, @NonNull ImageView notificationModalImage,
      @NonNull TextView notificationModalTitle, @NonNull MaterialDivider sumupNotificationModalDivider,
      @NonNull SumUpButton sumupNotificationModalNegativeButton,
      @NonNull SumUpButton sumupNotificationModalPositiveButton,
      @NonNull ScrollView sumupNotificationModalScrollView) {
    this.rootView = rootView;
    this.notificationModalButtonsHolder = notificationModalButtonsHolder;
    this.notificationModalDescription = notificationModalDescription;
    this.notificationModalImage = notificationModalImage;
    this.notificationModalTitle = notificationModalTitle;
    this.sumupNotificationModalDivider = sumupNotificationModalDivider;
    this.sumupNotificationModalNegativeButton = sumupNotificationModalNegativeButton;
    this.sumupNotificationModalPositiveButton = sumupNotificationModalPositiveButton;
    this.sumupNotificationModalScrollView = sumupNotificationModalScrollView;
  }

  /**
   * Returns the very LinearLayout given to bind, which is what the caller must attach when inflate
   * did not attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent: the root's layout params get no container, and the
   * caller must place getRoot() itself.
   */
  @NonNull
  public static SumupNotificationModalVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupNotificationModalVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the parent serves only to create layout params, and the
    // returned view is the layout root rather than the parent; attaching is done below.
    View root = inflater.inflate(R.layout.sumup_notification_modal_vertical, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a view is missing the exception comes after the root has joined
    // parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, otherwise the cast in the return throws ClassCastException
   * after every lookup succeeds.
   */
  @NonNull
  public static SumupNotificationModalVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out keeps in id the lookup that failed and skips the return to reach the throw; the
    // order decides what is reported, so a missing image is named even if the positive button is
    // also missing.
    missingId: {
      id = R.id.notification_modal_buttons_holder;
      // findChildViewById scans rootView's children and their descendants, not rootView itself,
      // returning null if no view has the id.
      LinearLayout notificationModalButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (notificationModalButtonsHolder == null) {
        break missingId;
      }

      id = R.id.notification_modal_description;
      TextView notificationModalDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationModalDescription == null) {
        break missingId;
      }

      id = R.id.notification_modal_image;
      ImageView notificationModalImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationModalImage == null) {
        break missingId;
      }

      id = R.id.notification_modal_title;
      TextView notificationModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationModalTitle == null) {
        break missingId;
      }

      id = R.id.sumup_notification_modal_divider;
      MaterialDivider sumupNotificationModalDivider = ViewBindings.findChildViewById(rootView, id);
      if (sumupNotificationModalDivider == null) {
        break missingId;
      }

      id = R.id.sumup_notification_modal_negative_button;
      SumUpButton sumupNotificationModalNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (sumupNotificationModalNegativeButton == null) {
        break missingId;
      }

      id = R.id.sumup_notification_modal_positive_button;
      SumUpButton sumupNotificationModalPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (sumupNotificationModalPositiveButton == null) {
        break missingId;
      }

      id = R.id.sumup_notification_modal_scroll_view;
      ScrollView sumupNotificationModalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (sumupNotificationModalScrollView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new SumupNotificationModalVerticalBinding((LinearLayout) rootView,
          notificationModalButtonsHolder, notificationModalDescription, notificationModalImage,
          notificationModalTitle, sumupNotificationModalDivider, sumupNotificationModalNegativeButton,
          sumupNotificationModalPositiveButton, sumupNotificationModalScrollView);
    }
    // Turns the numeric id into its "package:type/entry" name for the message, and may itself
    // throw Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
