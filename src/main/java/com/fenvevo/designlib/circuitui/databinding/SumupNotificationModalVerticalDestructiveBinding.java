/*
 * Holds direct references to the views of the vertical destructive notification modal layout, so
 * callers can use them without repeated id lookups. An instance comes from inflate, which builds
 * the tree from that layout and then calls bind, or from bind on a tree inflated elsewhere. bind
 * resolves each required child by id in a fixed order and fails with an exception naming the first
 * id it cannot find. Every field is thus a real view, final and set once by the private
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

public final class SumupNotificationModalVerticalDestructiveBinding implements ViewBinding {
  /**
   * Private, returned by getRoot for the ViewBinding interface; it is the view passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from bind's lookups, like every public field after it, and final, so it stays
   * non-null for the life of the binding.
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
   * Private so that instances are created only by bind after each argument has been checked for
   * null.
   */
  private SumupNotificationModalVerticalDestructiveBinding(@NonNull LinearLayout rootView,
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
   * inflate was told not to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root is not attached and its XML layout params have no container
   * to apply to.
   */
  @NonNull
  public static SumupNotificationModalVerticalDestructiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupNotificationModalVerticalDestructiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the parent only builds the root's layout params and the result
    // stays the layout's root rather than the parent; attaching is handled below.
    View root = inflater.inflate(R.layout.sumup_notification_modal_vertical_destructive, parent, false);
    // When true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the return throws ClassCastException after all
   * lookups pass.
   */
  @NonNull
  public static SumupNotificationModalVerticalDestructiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break exits with id naming the failed lookup and skips the return to reach the throw; only
    // the first missing view in this order is reported, e.g. the buttons holder before the
    // negative button.
    missingId: {
      id = R.id.notification_modal_buttons_holder;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // and returns null when the id is absent.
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

      // Only reached once all eight lookups have found their views.
      return new SumupNotificationModalVerticalDestructiveBinding((LinearLayout) rootView,
          notificationModalButtonsHolder, notificationModalDescription, notificationModalImage,
          notificationModalTitle, sumupNotificationModalDivider,
          sumupNotificationModalNegativeButton, sumupNotificationModalPositiveButton,
          sumupNotificationModalScrollView);
    }
    // getResourceName makes the message readable as "package:type/entry" and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
