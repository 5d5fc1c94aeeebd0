/*
 * Wraps the notification toast layout and gives typed references to its two icons, its title,
 * description and action text views, and its ConstraintLayout root. Callers either use one of the
 * two inflate overloads, both of which end in bind, or pass an already inflated view to bind
 * directly. bind resolves each child by ID in a fixed order. It either returns a fully populated
 * binding or throws, so a returned instance never holds a null view.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupNotificationToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNotificationToastDismissIcon;

  @NonNull
  public final AppCompatImageView ivNotificationToastIcon;

  /**
   * This is the same object as rootView. bind assigns it the cast root view instead of looking up
   * a child, so both fields point at the layout's outer ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout notificationToastContainer;

  @NonNull
  public final TextView tvNotificationToastAction;

  @NonNull
  public final TextView tvNotificationToastDescription;

  @NonNull
  public final TextView tvNotificationToastTitle;

  private SumupNotificationToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNotificationToastDismissIcon,
      @NonNull AppCompatImageView ivNotificationToastIcon,
      @NonNull ConstraintLayout notificationToastContainer,
      @NonNull TextView tvNotificationToastAction,
      @NonNull TextView tvNotificationToastDescription,
      @NonNull TextView tvNotificationToastTitle) {
    this.rootView = rootView;
    this.ivNotificationToastDismissIcon = ivNotificationToastDismissIcon;
    this.ivNotificationToastIcon = ivNotificationToastIcon;
    this.notificationToastContainer = notificationToastContainer;
    this.tvNotificationToastAction = tvNotificationToastAction;
    this.tvNotificationToastDescription = tvNotificationToastDescription;
    this.tvNotificationToastTitle = tvNotificationToastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupNotificationToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupNotificationToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's own root instead of parent.
    // The parent, when given, only supplies layout params. Attaching happens separately below, so
    // bind still receives the inflated root.
    View root = inflater.inflate(R.layout.sumup_notification_toast, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument overload passes
    // false, so parent is never touched on that path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupNotificationToastBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id naming the first
    // view that was not found, and reaching the return means all five children were found.
    missingId: {
      id = R.id.iv_notification_toast_dismiss_icon;
      AppCompatImageView ivNotificationToastDismissIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationToastDismissIcon == null) {
        break missingId;
      }

      id = R.id.iv_notification_toast_icon;
      AppCompatImageView ivNotificationToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationToastIcon == null) {
        break missingId;
      }

      // This is the root itself, not a child. The cast throws ClassCastException when bind gets a
      // root that is not a ConstraintLayout, before the remaining lookups run.
      ConstraintLayout notificationToastContainer = (ConstraintLayout) rootView;

      id = R.id.tv_notification_toast_action;
      TextView tvNotificationToastAction = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationToastAction == null) {
        break missingId;
      }

      id = R.id.tv_notification_toast_description;
      TextView tvNotificationToastDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationToastDescription == null) {
        break missingId;
      }

      id = R.id.tv_notification_toast_title;
      TextView tvNotificationToastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationToastTitle == null) {
        break missingId;
      }

      return new SumupNotificationToastBinding((ConstraintLayout) rootView,
          ivNotificationToastDismissIcon, ivNotificationToastIcon, notificationToastContainer,
          tvNotificationToastAction, tvNotificationToastDescription, tvNotificationToastTitle);
    }
    // Example: if only the title is absent, id still holds R.id.tv_notification_toast_title at
    // this point. The message then ends with that ID's full resource name, in
    // package:id/tv_notification_toast_title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
