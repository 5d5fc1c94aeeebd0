/*
 * Binds the views of the multi-line action list item layout to typed final fields, so callers
 * reach them without repeated lookups. inflate attaches the layout's views to the given parent and
 * hands that parent to bind. bind looks up fifteen required child views by ID in a fixed order and
 * builds an instance only when every one is found. The parent becomes the root that getRoot
 * returns. A missing view ends binding with a NullPointerException that names the first absent ID.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpStatusLine;
import com.fenvevo.designlib.circuitui.components.text.SumUpBodyText;

public final class SumupMultiLineActionListItemBinding implements ViewBinding {
  /**
   * Holds the view that bind was given; when the binding comes from inflate, this is the caller's
   * parent and not a separately inflated view.
   */
  @NonNull
  private final View rootView;

  /**
   * Guidelines and barriers are ConstraintLayout helpers, but bind treats them like any other
   * view, so the layout must contain them or binding fails.
   */
  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final SumUpBodyText description;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final SumUpBodyText label;

  @NonNull
  public final Barrier leadingBarrier;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final SumUpBodyText secondLineContentSeparator;

  @NonNull
  public final AppCompatImageView secondaryImage;

  @NonNull
  public final SumUpStatusLine statusLine;

  @NonNull
  public final SumUpBodyText title;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final Barrier trailingBarrier;

  @NonNull
  public final Barrier verticalCenterBarrier;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded;
   * this is why each field can be marked non-null.
   */
  private SumupMultiLineActionListItemBinding(@NonNull View rootView,
      @NonNull Guideline bottomGuide, @NonNull MaterialCheckBox checkbox,
      @NonNull SumUpBodyText description, @NonNull View divider, @NonNull ShapeableImageView icon,
      @NonNull SumUpBodyText label, @NonNull Barrier leadingBarrier, @NonNull Guideline rightGuide,
      @NonNull SumUpBodyText secondLineContentSeparator,
      @NonNull AppCompatImageView secondaryImage, @NonNull SumUpStatusLine statusLine,
      @NonNull SumUpBodyText title, @NonNull Guideline topGuide, @NonNull Barrier trailingBarrier,
      @NonNull Barrier verticalCenterBarrier) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.checkbox = checkbox;
    this.description = description;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
    this.leadingBarrier = leadingBarrier;
    this.rightGuide = rightGuide;
    this.secondLineContentSeparator = secondLineContentSeparator;
    this.secondaryImage = secondaryImage;
    this.statusLine = statusLine;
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
   * The two-argument LayoutInflater.inflate attaches the inflated views to parent. Its return
   * value is ignored, and parent is passed to bind, so lookups search the parent's children.
   */
  @NonNull
  public static SumupMultiLineActionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit check fails fast with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sumup_multi_line_action_list_item, parent);
    return bind(parent);
  }

  /**
   * Each lookup stores its ID in id before searching, so on a break, id holds the view that was
   * not found. The lookup order decides which ID is reported: with checkbox and title both absent,
   * the message names checkbox, because it is checked second. A view found under the right ID but
   * of another type fails at the assignment with a ClassCastException instead.
   */
  @NonNull
  public static SumupMultiLineActionListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.description;
      SumUpBodyText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      SumUpBodyText label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.leading_barrier;
      Barrier leadingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leadingBarrier == null) {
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

      // Reached only when all fifteen lookups returned non-null views.
      return new SumupMultiLineActionListItemBinding(rootView, bottomGuide, checkbox, description,
          divider, icon, label, leadingBarrier, rightGuide, secondLineContentSeparator,
          secondaryImage, statusLine, title, topGuide, trailingBarrier, verticalCenterBarrier);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message; for
    // an ID the resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
