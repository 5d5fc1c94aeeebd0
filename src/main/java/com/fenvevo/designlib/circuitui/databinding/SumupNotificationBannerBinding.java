/*
 * Binds the notification banner layout's nine required views to typed final fields. inflate
 * attaches the layout to the given parent and binds against that parent, which getRoot then
 * returns. bind checks each ID in order and exits its labelled block on the first miss. It then
 * throws a NullPointerException naming that resource, so a binding exists only when all nine views
 * are present.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicator;

public final class SumupNotificationBannerBinding implements ViewBinding {
  /**
   * The view given to bind; when the binding comes from inflate, this is the parent the banner's
   * views were attached to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier imagesBarrier;

  /**
   * Unlike the other IDs, this one is written in camel case in the resources, so the field name
   * matches the ID exactly.
   */
  @NonNull
  public final ConstraintLayout materialCardViewLayout;

  @NonNull
  public final TextView notificationBannerBody;

  @NonNull
  public final SumUpButton notificationBannerCtaButton;

  @NonNull
  public final ImageView notificationBannerDismiss;

  @NonNull
  public final FrameLayout notificationBannerFrameLayout;

  @NonNull
  public final ImageView notificationBannerImage;

  @NonNull
  public final SumUpTierIndicator notificationBannerTierIndicator;

  @NonNull
  public final TextView notificationBannerTitle;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after all nine
   * lookups have succeeded.
   */
  private SumupNotificationBannerBinding(@NonNull View rootView, @NonNull Barrier imagesBarrier,
      @NonNull ConstraintLayout materialCardViewLayout, @NonNull TextView notificationBannerBody,
      @NonNull SumUpButton notificationBannerCtaButton,
      @NonNull ImageView notificationBannerDismiss,
      @NonNull FrameLayout notificationBannerFrameLayout,
      @NonNull ImageView notificationBannerImage,
      @NonNull SumUpTierIndicator notificationBannerTierIndicator,
      @NonNull TextView notificationBannerTitle) {
    this.rootView = rootView;
    this.imagesBarrier = imagesBarrier;
    this.materialCardViewLayout = materialCardViewLayout;
    this.notificationBannerBody = notificationBannerBody;
    this.notificationBannerCtaButton = notificationBannerCtaButton;
    this.notificationBannerDismiss = notificationBannerDismiss;
    this.notificationBannerFrameLayout = notificationBannerFrameLayout;
    this.notificationBannerImage = notificationBannerImage;
    this.notificationBannerTierIndicator = notificationBannerTierIndicator;
    this.notificationBannerTitle = notificationBannerTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The inflate call attaches the banner's views to parent, and bind then searches parent's
   * children, so the binding root is the caller's container and not a new view.
   */
  @NonNull
  public static SumupNotificationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard for the @NonNull parameter: a null parent fails here with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sumup_notification_banner, parent);
    return bind(parent);
  }

  /**
   * The lookup order fixes which ID a failure reports. For example, if both the dismiss image and
   * the title were missing, the message would name the dismiss ID, because it is looked up fifth
   * and the title ninth.
   */
  @NonNull
  public static SumupNotificationBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.images_barrier;
      Barrier imagesBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imagesBarrier == null) {
        break missingId;
      }

      id = R.id.materialCardViewLayout;
      ConstraintLayout materialCardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (materialCardViewLayout == null) {
        break missingId;
      }

      id = R.id.notification_banner_body;
      TextView notificationBannerBody = ViewBindings.findChildViewById(rootView, id);
      if (notificationBannerBody == null) {
        break missingId;
      }

      id = R.id.notification_banner_cta_button;
      SumUpButton notificationBannerCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationBannerCtaButton == null) {
        break missingId;
      }

      id = R.id.notification_banner_dismiss;
      ImageView notificationBannerDismiss = ViewBindings.findChildViewById(rootView, id);
      if (notificationBannerDismiss == null) {
        break missingId;
      }

      id = R.id.notification_banner_frame_layout;
      FrameLayout notificationBannerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationBannerFrameLayout == null) {
        break missingId;
      }

      id = R.id.notification_banner_image;
      ImageView notificationBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationBannerImage == null) {
        break missingId;
      }

      id = R.id.notification_banner_tier_indicator;
      SumUpTierIndicator notificationBannerTierIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationBannerTierIndicator == null) {
        break missingId;
      }

      id = R.id.notification_banner_title;
      TextView notificationBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationBannerTitle == null) {
        break missingId;
      }

      // Reached only when every one of the nine lookups returned a view.
      return new SumupNotificationBannerBinding(rootView, imagesBarrier, materialCardViewLayout,
          notificationBannerBody, notificationBannerCtaButton, notificationBannerDismiss,
          notificationBannerFrameLayout, notificationBannerImage, notificationBannerTierIndicator,
          notificationBannerTitle);
    }
    // getResourceName gives the package:type/entry name of the failing ID for the message; it
    // throws Resources.NotFoundException if the resources do not know that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
