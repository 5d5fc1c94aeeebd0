/*
 * Binds the multi-line navigation list item layout to twenty-one typed final fields, covering
 * text, images, guides, barriers, status pills, a radio button and a tier indicator. inflate
 * attaches the layout to a caller-supplied parent and then calls bind on that same parent. bind
 * resolves each required ID in a fixed sequence and constructs the binding only after all of them
 * resolve. If any lookup fails, bind throws a NullPointerException whose message carries the
 * resource name of the first missing ID, and no binding is created.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpStatusLine;
import com.fenvevo.designlib.circuitui.components.SumUpStatusPill;
import com.fenvevo.designlib.circuitui.components.text.SumUpBodyText;
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicator;

public final class SumupMultiLineNavigationListItemBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the parent itself, so getRoot returns the
   * container the item was inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final AppCompatImageView chevron;

  @NonNull
  public final SumUpBodyText description;

  @NonNull
  public final SumUpBodyText detail;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SumUpBodyText label;

  @NonNull
  public final AppCompatImageView labelChevron;

  /**
   * Barrier and Guideline fields are layout helpers, yet they are required like the visible views;
   * removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier leadingBarrier;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final SumUpBodyText secondLineContentSeparator;

  @NonNull
  public final AppCompatImageView secondaryImage;

  @NonNull
  public final SumUpStatusLine statusLine;

  /**
   * statusPill and statusPillEnd share a type and differ only by ID, so swapping their IDs in the
   * layout would silently swap which field controls which pill.
   */
  @NonNull
  public final SumUpStatusPill statusPill;

  @NonNull
  public final SumUpStatusPill statusPillEnd;

  @NonNull
  public final SumUpTierIndicator tierIndicator;

  @NonNull
  public final SumUpBodyText title;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final Barrier trailingBarrier;

  @NonNull
  public final Barrier verticalCenterBarrier;

  /**
   * Private; bind calls it only once every lookup has returned a view, so none of the twenty-one
   * fields is ever null.
   */
  private SumupMultiLineNavigationListItemBinding(@NonNull View rootView,
      @NonNull Guideline bottomGuide, @NonNull AppCompatImageView chevron,
      @NonNull SumUpBodyText description, @NonNull SumUpBodyText detail, @NonNull View divider,
      @NonNull AppCompatImageView icon, @NonNull SumUpBodyText label,
      @NonNull AppCompatImageView labelChevron, @NonNull Barrier leadingBarrier,
      @NonNull RadioButton radioButton, @NonNull Guideline rightGuide,
      @NonNull SumUpBodyText secondLineContentSeparator, @NonNull AppCompatImageView secondaryImage,
      @NonNull SumUpStatusLine statusLine, @NonNull SumUpStatusPill statusPill,
      @NonNull SumUpStatusPill statusPillEnd, @NonNull SumUpTierIndicator tierIndicator,
      @NonNull SumUpBodyText title, @NonNull Guideline topGuide, @NonNull Barrier trailingBarrier,
      @NonNull Barrier verticalCenterBarrier) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.chevron = chevron;
    this.description = description;
    this.detail = detail;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
    this.labelChevron = labelChevron;
    this.leadingBarrier = leadingBarrier;
    this.radioButton = radioButton;
    this.rightGuide = rightGuide;
    this.secondLineContentSeparator = secondLineContentSeparator;
    this.secondaryImage = secondaryImage;
    this.statusLine = statusLine;
    this.statusPill = statusPill;
    this.statusPillEnd = statusPillEnd;
    this.tierIndicator = tierIndicator;
    this.title = title;
    this.topGuide = topGuide;
    this.trailingBarrier = trailingBarrier;
    this.verticalCenterBarrier = verticalCenterBarrier;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent as root, which attaches the new views directly to parent. The method
   * then binds against parent rather than against the inflater's return value, so the layout's
   * views are found among the parent's children.
   */
  @NonNull
  public static SumupMultiLineNavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime; this check reports "parent" before the
    // inflater or bind can fail less clearly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sumup_multi_line_navigation_list_item, parent);
    return bind(parent);
  }

  /**
   * id always holds the ID currently being searched, so a break reports that ID. Lookups run in
   * the order written here: if detail and tierIndicator were both absent, the message would name
   * detail, because it comes earlier.
   */
  @NonNull
  public static SumupMultiLineNavigationListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.chevron;
      AppCompatImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.description;
      SumUpBodyText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail;
      SumUpBodyText detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      SumUpBodyText label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_chevron;
      AppCompatImageView labelChevron = ViewBindings.findChildViewById(rootView, id);
      if (labelChevron == null) {
        break missingId;
      }

      id = R.id.leading_barrier;
      Barrier leadingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leadingBarrier == null) {
        break missingId;
      }

      // The framework RadioButton type is used here; a view with this ID of another type fails
      // with ClassCastException at this assignment, not through the missing-ID path.
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.right_guide;
      Guideline rightGuide = ViewBindings.findChildViewById(rootView, id);
      if (rightGuide == null) {
        break missingId;
      }

      id = R.id.second_line_content_separator;
      SumUpBodyText secondLineContentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondLineContentSeparator == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      AppCompatImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.status_line;
      SumUpStatusLine statusLine = ViewBindings.findChildViewById(rootView, id);
      if (statusLine == null) {
        break missingId;
      }

      id = R.id.status_pill;
      SumUpStatusPill statusPill = ViewBindings.findChildViewById(rootView, id);
      if (statusPill == null) {
        break missingId;
      }

      id = R.id.status_pill_end;
      SumUpStatusPill statusPillEnd = ViewBindings.findChildViewById(rootView, id);
      if (statusPillEnd == null) {
        break missingId;
      }

      id = R.id.tier_indicator;
      SumUpTierIndicator tierIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tierIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      SumUpBodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.trailing_barrier;
      Barrier trailingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (trailingBarrier == null) {
        break missingId;
      }

      id = R.id.vertical_center_barrier;
      Barrier verticalCenterBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterBarrier == null) {
        break missingId;
      }

      // Only reached after all twenty-one lookups succeeded, so every constructor argument is
      // non-null.
      return new SumupMultiLineNavigationListItemBinding(rootView, bottomGuide, chevron, description,
          detail, divider, icon, label, labelChevron, leadingBarrier, radioButton, rightGuide,
          secondLineContentSeparator, secondaryImage, statusLine, statusPill, statusPillEnd,
          tierIndicator, title, topGuide, trailingBarrier, verticalCenterBarrier);
    }
    // Converts the failing integer ID into its readable package:type/entry name; an ID unknown to
    // the resources makes getResourceName throw Resources.NotFoundException rather than reach the
    // throw below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
