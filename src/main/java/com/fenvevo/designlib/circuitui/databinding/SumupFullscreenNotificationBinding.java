/*
 * Binds a full-screen notification layout rooted in a ConstraintLayout, exposing its title,
 * description, image and two buttons as typed fields. Both inflate methods end in bind, which
 * resolves each child by id and fails on the first one absent. The root kept here is the inflated
 * view itself, so getRoot() returns the layout's own top view rather than any parent.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpButton;

public final class SumupFullscreenNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationDescription;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final SumUpButton notificationPrimaryButton;

  @NonNull
  public final SumUpButton notificationTertiaryButton;

  @NonNull
  public final TextView notificationTitle;

  private SumupFullscreenNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationDescription, @NonNull ImageView notificationImage,
      @NonNull SumUpButton notificationPrimaryButton,
      @NonNull SumUpButton notificationTertiaryButton, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationDescription = notificationDescription;
    this.notificationImage = notificationImage;
    this.notificationPrimaryButton = notificationPrimaryButton;
    this.notificationTertiaryButton = notificationTertiaryButton;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupFullscreenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupFullscreenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it receives the view just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sumup_fullscreen_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupFullscreenNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // With notification_image absent, id is R.id.notification_image when control reaches the
    // throw, and the three lookups after it never run.
    missingId: {
      id = R.id.notification_description;
      TextView notificationDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescription == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_primary_button;
      // If the view under this id is not of the declared button type, the assignment throws
      // ClassCastException instead of the missing-id exception.
      SumUpButton notificationPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationPrimaryButton == null) {
        break missingId;
      }

      id = R.id.notification_tertiary_button;
      SumUpButton notificationTertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationTertiaryButton == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SumupFullscreenNotificationBinding((ConstraintLayout) rootView,
          notificationDescription, notificationImage, notificationPrimaryButton,
          notificationTertiaryButton, notificationTitle);
    }
    // getResourceName yields a name of the form package:id/notification_image for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
