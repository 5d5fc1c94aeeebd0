/*
 * Binds the manual card-entry layout, rooted in a ScrollView, to typed fields. These cover the
 * card number, expiry month, expiry year and CVV inputs and their titles, a card icon, two
 * containers, a spacer view and the pay button. Both inflate overloads build the tree from the
 * layout resource and pass it to bind. bind requires all twelve children and stops at the first
 * missing one, throwing a NullPointerException that names it. No view is optional, so every public
 * field is non-null once construction succeeds.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;

public final class SumupFragmentManualEntryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ScrollView in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText cardCvvField;

  @NonNull
  public final TextView cardCvvTitle;

  @NonNull
  public final TextView cardExpireTitle;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final EditText cardNumberField;

  @NonNull
  public final TextView cardNumberTitle;

  /**
   * The expiry date is split across this month field and expireYearField, so callers read or
   * validate the two separately.
   */
  @NonNull
  public final EditText expireMonthField;

  @NonNull
  public final EditText expireYearField;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as a plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View marginView;

  @NonNull
  public final SumUpButton payButton;

  /**
   * A MaterialCardView, looked up and required like the other children.
   */
  @NonNull
  public final MaterialCardView topContainer;

  /**
   * Private, so instances come only from bind, after all twelve lookups have succeeded.
   */
  private SumupFragmentManualEntryBinding(@NonNull ScrollView rootView,
      @NonNull EditText cardCvvField, @NonNull TextView cardCvvTitle,
      @NonNull TextView cardExpireTitle, @NonNull ImageView cardIcon,
      @NonNull EditText cardNumberField, @NonNull TextView cardNumberTitle,
      @NonNull EditText expireMonthField, @NonNull EditText expireYearField,
      @NonNull LinearLayout linearLayout, @NonNull View marginView,
      @NonNull SumUpButton payButton, @NonNull MaterialCardView topContainer) {
    this.rootView = rootView;
    this.cardCvvField = cardCvvField;
    this.cardCvvTitle = cardCvvTitle;
    this.cardExpireTitle = cardExpireTitle;
    this.cardIcon = cardIcon;
    this.cardNumberField = cardNumberField;
    this.cardNumberTitle = cardNumberTitle;
    this.expireMonthField = expireMonthField;
    this.expireYearField = expireYearField;
    this.linearLayout = linearLayout;
    this.marginView = marginView;
    this.payButton = payButton;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupFragmentManualEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupFragmentManualEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.sumup_fragment_manual_entry, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupFragmentManualEntryBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first failure; e.g. if both card_icon and
      // pay_button are absent, only card_icon is reported because it is checked earlier.
      id = R.id.card_cvv_field;
      EditText cardCvvField = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvField == null) {
        break missingId;
      }

      id = R.id.card_cvv_title;
      TextView cardCvvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvTitle == null) {
        break missingId;
      }

      id = R.id.card_expire_title;
      TextView cardExpireTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardExpireTitle == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_number_field;
      EditText cardNumberField = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberField == null) {
        break missingId;
      }

      id = R.id.card_number_title;
      TextView cardNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTitle == null) {
        break missingId;
      }

      id = R.id.expire_month_field;
      EditText expireMonthField = ViewBindings.findChildViewById(rootView, id);
      if (expireMonthField == null) {
        break missingId;
      }

      id = R.id.expire_year_field;
      EditText expireYearField = ViewBindings.findChildViewById(rootView, id);
      if (expireYearField == null) {
        break missingId;
      }

      // This ID is written as linearLayout, unlike the snake-case IDs around it, and must match
      // the layout's ID exactly for the lookup to succeed.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Required like the others, so a layout without margin_view fails binding.
      id = R.id.margin_view;
      View marginView = ViewBindings.findChildViewById(rootView, id);
      if (marginView == null) {
        break missingId;
      }

      id = R.id.pay_button;
      SumUpButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.top_container;
      MaterialCardView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView.
      return new SumupFragmentManualEntryBinding((ScrollView) rootView, cardCvvField, cardCvvTitle,
          cardExpireTitle, cardIcon, cardNumberField, cardNumberTitle, expireMonthField,
          expireYearField, linearLayout, marginView, payButton, topContainer);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
