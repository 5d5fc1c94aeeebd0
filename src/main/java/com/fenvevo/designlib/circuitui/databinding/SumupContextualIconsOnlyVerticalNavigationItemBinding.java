/*
 * Binds one item of the icons-only vertical navigation: a ConstraintLayout holding an image
 * button, a badge, a guideline and an indeterminate view. The item can be inflated on its own
 * through the inflate overloads. The vertical navigation binding instead calls bind on each of its
 * eight included button views. bind looks the four children up in a fixed order and throws a
 * NullPointerException naming the first missing id.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpBadge;
import com.fenvevo.designlib.circuitui.components.SumUpIndeterminate;

public final class SumupContextualIconsOnlyVerticalNavigationItemBinding implements ViewBinding {
  /**
   * The item's root. bind searches below it for the four children and casts it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The icon button of this item, found under id
   * sumup_contextual_icons_only_vertical_navigation_item_icon.
   */
  @NonNull
  public final AppCompatImageButton sumupContextualIconsOnlyVerticalNavigationItemIcon;

  @NonNull
  public final SumUpBadge sumupContextualIconsOnlyVerticalNavigationItemMiddleBadge;

  /**
   * The guideline is a View like the other children, so it is found by id the same way even though
   * it draws nothing.
   */
  @NonNull
  public final Guideline sumupContextualIconsOnlyVerticalNavigationItemMiddleGuideline;

  @NonNull
  public final SumUpIndeterminate sumupContextualIconsOnlyVerticalNavigationItemMiddleIndeterminate;

  private SumupContextualIconsOnlyVerticalNavigationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton sumupContextualIconsOnlyVerticalNavigationItemIcon,
      @NonNull SumUpBadge sumupContextualIconsOnlyVerticalNavigationItemMiddleBadge,
      @NonNull Guideline sumupContextualIconsOnlyVerticalNavigationItemMiddleGuideline,
      @NonNull SumUpIndeterminate sumupContextualIconsOnlyVerticalNavigationItemMiddleIndeterminate) {
    this.rootView = rootView;
    this.sumupContextualIconsOnlyVerticalNavigationItemIcon = sumupContextualIconsOnlyVerticalNavigationItemIcon;
    this.sumupContextualIconsOnlyVerticalNavigationItemMiddleBadge = sumupContextualIconsOnlyVerticalNavigationItemMiddleBadge;
    this.sumupContextualIconsOnlyVerticalNavigationItemMiddleGuideline = sumupContextualIconsOnlyVerticalNavigationItemMiddleGuideline;
    this.sumupContextualIconsOnlyVerticalNavigationItemMiddleIndeterminate = sumupContextualIconsOnlyVerticalNavigationItemMiddleIndeterminate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupContextualIconsOnlyVerticalNavigationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupContextualIconsOnlyVerticalNavigationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build matching layout params. Attaching is manual, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.sumup_contextual_icons_only_vertical_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupContextualIconsOnlyVerticalNavigationItemBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id in "id".
    int id;
    // The lookup order is icon, middle badge, middle guideline, middle indeterminate. Only the
    // first missing one is reported.
    missingId: {
      id = R.id.sumup_contextual_icons_only_vertical_navigation_item_icon;
      // findChildViewById returns null whenever the root is not a ViewGroup. Binding a plain view
      // here therefore fails on this first id, the icon.
      AppCompatImageButton sumupContextualIconsOnlyVerticalNavigationItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (sumupContextualIconsOnlyVerticalNavigationItemIcon == null) {
        break missingId;
      }

      id = R.id.sumup_contextual_icons_only_vertical_navigation_item_middle_badge;
      SumUpBadge sumupContextualIconsOnlyVerticalNavigationItemMiddleBadge = ViewBindings.findChildViewById(rootView, id);
      if (sumupContextualIconsOnlyVerticalNavigationItemMiddleBadge == null) {
        break missingId;
      }

      id = R.id.sumup_contextual_icons_only_vertical_navigation_item_middle_guideline;
      Guideline sumupContextualIconsOnlyVerticalNavigationItemMiddleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sumupContextualIconsOnlyVerticalNavigationItemMiddleGuideline == null) {
        break missingId;
      }

      id = R.id.sumup_contextual_icons_only_vertical_navigation_item_middle_indeterminate;
      SumUpIndeterminate sumupContextualIconsOnlyVerticalNavigationItemMiddleIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (sumupContextualIconsOnlyVerticalNavigationItemMiddleIndeterminate == null) {
        break missingId;
      }

      // The cast assumes the item's root is a ConstraintLayout. Another root type throws a
      // ClassCastException even after all four children were found.
      return new SumupContextualIconsOnlyVerticalNavigationItemBinding((ConstraintLayout) rootView,
          sumupContextualIconsOnlyVerticalNavigationItemIcon,
          sumupContextualIconsOnlyVerticalNavigationItemMiddleBadge,
          sumupContextualIconsOnlyVerticalNavigationItemMiddleGuideline,
          sumupContextualIconsOnlyVerticalNavigationItemMiddleIndeterminate);
    }
    // The message carries the full resource name of the missing child. When this item was bound
    // from the vertical navigation, that is the error its caller sees.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
