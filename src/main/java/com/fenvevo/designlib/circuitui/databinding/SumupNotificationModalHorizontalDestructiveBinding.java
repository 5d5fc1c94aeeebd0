/*
 * Holds direct references to the views of the horizontal destructive notification modal layout, so
 * callers can reach them without repeated id lookups. An instance comes either from inflate, which
 * builds the view tree from that layout and passes it to bind, or from bind on a tree that is
 * already inflated. bind resolves each required child by id in a fixed order and throws an
 * exception naming the first id it cannot find. An instance therefore exists only when every field
 * points at a real view, and all references are final and set once in the private constructor.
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

public final class SumupNotificationModalHorizontalDestructiveBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, as the ViewBinding interface requires; it is the
   * same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like each public field below, assigned once from bind's lookups and never reassigned, so it
   * stays non-null for the life of the binding.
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
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private SumupNotificationModalHorizontalDestructiveBinding(@NonNull LinearLayout rootView,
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
   * Returns the exact LinearLayout that bind received, which is the view to attach when inflate
   * was called with attachToParent false.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and is not attached, so the
   * caller must place getRoot() itself.
   */
  @NonNull
  public static SumupNotificationModalHorizontalDestructiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupNotificationModalHorizontalDestructiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is left to addView
    // below, so the view returned is the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.sumup_notification_modal_horizontal_destructive, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the final return throws ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static SumupNotificationModalHorizontalDestructiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves this block with id still holding the id that was not found, skipping the
    // return and reaching the throw; if both the title and the scroll view are absent, only the
    // title's id is reported because it is checked first.
    missingId: {
      id = R.id.notification_modal_buttons_holder;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when the id is absent.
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

      // Reached only when all eight lookups returned non-null views.
      return new SumupNotificationModalHorizontalDestructiveBinding((LinearLayout) rootView,
          notificationModalButtonsHolder, notificationModalDescription, notificationModalImage,
          notificationModalTitle, sumupNotificationModalDivider,
          sumupNotificationModalNegativeButton, sumupNotificationModalPositiveButton,
          sumupNotificationModalScrollView);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for a readable
    // message, and can itself throw Resources.NotFoundException for an id these resources do not
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
