/*
 * Gives typed access to the card reader page: header texts, a footer button, a loading indicator,
 * a payments toggle with its group, two tile containers and an included activation-code layout.
 * The two inflate overloads build the tree from the layout resource and pass its top view to bind.
 * bind searches the root's children by id in declaration order and leaves at the first required
 * view it cannot find; the two guidelines are looked up but never required. The included layout is
 * wrapped in its own binding, so its views are reached through containerActivationCode rather than
 * through this class.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.IndeterminateCircularProgress;

public final class SumupActivityCardReaderPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SumUpButton btnFooter;

  /**
   * A binding rather than a view; its root is the view found under R.id.container_activation_code.
   */
  @NonNull
  public final SumupActivationCodeBinding containerActivationCode;

  @NonNull
  public final ConstraintLayout containerHeader;

  /**
   * May be null: bind stores whatever the lookup returns for either guideline without checking it.
   */
  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineRight;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final IndeterminateCircularProgress loadingIndicator;

  @NonNull
  public final ConstraintLayout primaryTileContainer;

  @NonNull
  public final FrameLayout secondaryTileContainer;

  /**
   * A constraint Group lists views to change together, such as their visibility, instead of
   * holding them as children.
   */
  @NonNull
  public final Group toggleGroup;

  @NonNull
  public final SwitchMaterial toggleReaderPayments;

  @NonNull
  public final TextView tvHeaderPrimary;

  @NonNull
  public final TextView tvHeaderSecondary;

  private SumupActivityCardReaderPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumUpButton btnFooter, @NonNull SumupActivationCodeBinding containerActivationCode,
      @NonNull ConstraintLayout containerHeader, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineRight, @NonNull LinearLayout linearLayout2,
      @NonNull IndeterminateCircularProgress loadingIndicator,
      @NonNull ConstraintLayout primaryTileContainer,
      @NonNull FrameLayout secondaryTileContainer, @NonNull Group toggleGroup,
      @NonNull SwitchMaterial toggleReaderPayments, @NonNull TextView tvHeaderPrimary,
      @NonNull TextView tvHeaderSecondary) {
    this.rootView = rootView;
    this.btnFooter = btnFooter;
    this.containerActivationCode = containerActivationCode;
    this.containerHeader = containerHeader;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.linearLayout2 = linearLayout2;
    this.loadingIndicator = loadingIndicator;
    this.primaryTileContainer = primaryTileContainer;
    this.secondaryTileContainer = secondaryTileContainer;
    this.toggleGroup = toggleGroup;
    this.toggleReaderPayments = toggleReaderPayments;
    this.tvHeaderPrimary = tvHeaderPrimary;
    this.tvHeaderSecondary = tvHeaderSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupActivityCardReaderPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupActivityCardReaderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the page's own top view so bind never receives the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.sumup_activity_card_reader_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupActivityCardReaderPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if the header texts exist but toggle_group does not, id equals R.id.toggle_group at
    // the break, so the exception names it and every view found so far is discarded.
    missingId: {
      id = R.id.btn_footer;
      SumUpButton btnFooter = ViewBindings.findChildViewById(rootView, id);
      if (btnFooter == null) {
        break missingId;
      }

      id = R.id.container_activation_code;
      // Held as a plain View because only its presence is checked here; typed access to its
      // children comes from the nested binding.
      View containerActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (containerActivationCode == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this runs even when a later required view turns out
      // to be missing and the method throws.
      SumupActivationCodeBinding binding_containerActivationCode = SumupActivationCodeBinding.bind(containerActivationCode);

      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      // No null check for either guideline: a missing one leaves its field null instead of
      // throwing, and id is just overwritten by the next lookup.
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      IndeterminateCircularProgress loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.primary_tile_container;
      ConstraintLayout primaryTileContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryTileContainer == null) {
        break missingId;
      }

      id = R.id.secondary_tile_container;
      FrameLayout secondaryTileContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTileContainer == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      Group toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.toggle_reader_payments;
      SwitchMaterial toggleReaderPayments = ViewBindings.findChildViewById(rootView, id);
      if (toggleReaderPayments == null) {
        break missingId;
      }

      id = R.id.tv_header_primary;
      TextView tvHeaderPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderPrimary == null) {
        break missingId;
      }

      id = R.id.tv_header_secondary;
      TextView tvHeaderSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSecondary == null) {
        break missingId;
      }

      // Receives the nested binding in place of the raw included view; the cast throws if the root
      // is not a ConstraintLayout.
      return new SumupActivityCardReaderPageBinding((ConstraintLayout) rootView, btnFooter,
          binding_containerActivationCode, containerHeader, guidelineLeft, guidelineRight,
          linearLayout2, loadingIndicator, primaryTileContainer, secondaryTileContainer,
          toggleGroup, toggleReaderPayments, tvHeaderPrimary, tvHeaderSecondary);
    }
    // The resource name of the last id tried identifies which required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
