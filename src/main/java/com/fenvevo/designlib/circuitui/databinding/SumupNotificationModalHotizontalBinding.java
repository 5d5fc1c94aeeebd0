/*
 * Holds direct references to the views of the sumup_notification_modal_hotizontal layout, so
 * callers can use them without repeated id lookups. inflate builds the view tree from that layout
 * and hands it to bind, and bind can also be called on a tree that is already inflated. bind looks
 * up each required child by id in a fixed order and throws an exception naming the first id it
 * cannot find. Every field is therefore a real, non-null view, set once through the private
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

public final class SumupNotificationModalHotizontalBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot for the ViewBinding interface; it is the view given to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from bind's lookup, like each public field below, and final, so it cannot be null or
   * swapped later.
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
   * Private so that only bind, after its null checks, can create instances.
   */
  private SumupNotificationModalHotizontalBinding(@NonNull LinearLayout rootView,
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
   * Returns the same LinearLayout that bind was given, which the caller attaches itself when
   * inflate did not.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params have no container to apply to, and
   * the view is left unattached.
   */
  @NonNull
  public static SumupNotificationModalHotizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupNotificationModalHotizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the
    // returned root is the layout's own root, not the parent; attaching happens below.
    View root = inflater.inflate(R.layout.sumup_notification_modal_hotizontal, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a lookup failure throws with the view still
    // in parent.
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; otherwise the cast at construction throws ClassCastException
   * once all lookups pass.
   */
  @NonNull
  public static SumupNotificationModalHotizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break exits with id holding the lookup that failed and jumps past the return to the throw;
    // with several views absent, the first in this order is the one named, e.g. a missing
    // description is reported before a missing divider.
    missingId: {
      id = R.id.notification_modal_buttons_holder;
      // findChildViewById looks through rootView's children and their descendants, not rootView
      // itself, and yields null when nothing carries the id.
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

      // Only reached after all eight lookups found their views.
      return new SumupNotificationModalHotizontalBinding((LinearLayout) rootView,
          notificationModalButtonsHolder, notificationModalDescription, notificationModalImage,
          notificationModalTitle, sumupNotificationModalDivider, sumupNotificationModalNegativeButton,
          sumupNotificationModalPositiveButton, sumupNotificationModalScrollView);
    }
    // Converts the numeric id to its "package:type/entry" name for the message; getResourceName
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
