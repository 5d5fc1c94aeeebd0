/*
 * Binds a selectable option row: a LinearLayout root holding a card, an inner layout, a checkmark
 * image, an option image, and text views for the name, subtitle and section title. Either inflate
 * overload inflates the layout unattached, optionally adds it to the parent, and passes the root
 * to bind. bind requires all seven children, checks them in a fixed order, and throws a
 * NullPointerException naming the first one it cannot find. A returned instance therefore has no
 * null fields.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.merchant.reader.R;

public final class SumupItemOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOptionCheckmark;

  @NonNull
  public final ImageView ivOptionImage;

  @NonNull
  public final MaterialCardView optionCardView;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final TextView tvOptionName;

  @NonNull
  public final TextView tvOptionSubtitle;

  @NonNull
  public final TextView tvSectionTitle;

  private SumupItemOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOptionCheckmark, @NonNull ImageView ivOptionImage,
      @NonNull MaterialCardView optionCardView, @NonNull LinearLayout optionLayout,
      @NonNull TextView tvOptionName, @NonNull TextView tvOptionSubtitle,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.ivOptionCheckmark = ivOptionCheckmark;
    this.ivOptionImage = ivOptionImage;
    this.optionCardView = optionCardView;
    this.optionLayout = optionLayout;
    this.tvOptionName = tvOptionName;
    this.tvOptionSubtitle = tvOptionSubtitle;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row root, not the parent; bind relies on this to find
    // the children.
    View root = inflater.inflate(R.layout.sumup_item_option, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupItemOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order checkmark, option image, card, option layout, name, subtitle, then
      // section title, stopping at the first miss.
      id = R.id.iv_option_checkmark;
      ImageView ivOptionCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionCheckmark == null) {
        break missingId;
      }

      id = R.id.iv_option_image;
      ImageView ivOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionImage == null) {
        break missingId;
      }

      id = R.id.option_card_view;
      MaterialCardView optionCardView = ViewBindings.findChildViewById(rootView, id);
      if (optionCardView == null) {
        break missingId;
      }

      id = R.id.option_layout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.tv_option_name;
      TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionName == null) {
        break missingId;
      }

      id = R.id.tv_option_subtitle;
      TextView tvOptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSubtitle == null) {
        break missingId;
      }

      // Reached only when the first six lookups succeeded, so a failure here means
      // tv_section_title alone is the first missing view.
      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException here,
      // after all the lookups.
      return new SumupItemOptionBinding((LinearLayout) rootView, ivOptionCheckmark, ivOptionImage,
          optionCardView, optionLayout, tvOptionName, tvOptionSubtitle, tvSectionTitle);
    }
    // For example, if the card and the section title are both missing, the loop stops at the card,
    // so id is R.id.option_card_view and only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
