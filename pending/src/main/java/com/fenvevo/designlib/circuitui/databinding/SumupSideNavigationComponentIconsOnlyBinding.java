/*
 * Holds typed references to the views of the icons-only side navigation layout, so callers use
 * fields instead of repeated id lookups. A caller either inflates the layout through one of the
 * inflate methods, which always end in bind, or passes an already inflated root straight to bind.
 * bind requires the root to be a ConstraintLayout and resolves five children by id, failing on the
 * first one absent. The resulting instance only stores references and keeps the root and children
 * for as long as the binding is held.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpContextualNavigation;

public final class SumupSideNavigationComponentIconsOnlyBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout sideNav;

  @NonNull
  public final AppCompatImageButton sideNavBottomIcon;

  @NonNull
  public final ImageView sideNavChevron;

  @NonNull
  public final SumUpContextualNavigation sideNavContextualNavigation;

  @NonNull
  public final ImageView sideNavTopIcon;

  @NonNull
  public final LinearLayout sideNavTopView;

  private SumupSideNavigationComponentIconsOnlyBinding(
      @NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull final androidx.constraintlayout.widget.ConstraintLayout sideNav,
      @NonNull final AppCompatImageButton sideNavBottomIcon,
      @NonNull final ImageView sideNavChevron,
      @NonNull final SumUpContextualNavigation sideNavContextualNavigation,
      @NonNull final ImageView sideNavTopIcon, @NonNull final LinearLayout sideNavTopView) {
    this.rootView = rootView;
    this.sideNav = sideNav;
    this.sideNavBottomIcon = sideNavBottomIcon;
    this.sideNavChevron = sideNavChevron;
    this.sideNavContextualNavigation = sideNavContextualNavigation;
    this.sideNavTopIcon = sideNavTopIcon;
    this.sideNavTopView = sideNavTopView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupSideNavigationComponentIconsOnlyBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout attributes are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupSideNavigationComponentIconsOnlyBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the parent's type, while attaching is done separately below; bind receives the inflated
    // root, not the parent.
    final View root = inflater.inflate(R.layout.sumup_side_navigation_component_icons_only, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupSideNavigationComponentIconsOnlyBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The cast throws ClassCastException when the view passed in is not a ConstraintLayout,
      // before any child lookup runs.
      final androidx.constraintlayout.widget.ConstraintLayout sideNav = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.side_nav_bottom_icon;
      final AppCompatImageButton sideNavBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (sideNavBottomIcon == null) {
        break missingId;
      }

      id = R.id.side_nav_chevron;
      final ImageView sideNavChevron = ViewBindings.findChildViewById(rootView, id);
      if (sideNavChevron == null) {
        break missingId;
      }

      id = R.id.side_nav_contextual_navigation;
      final SumUpContextualNavigation sideNavContextualNavigation = ViewBindings.findChildViewById(rootView, id);
      if (sideNavContextualNavigation == null) {
        break missingId;
      }

      id = R.id.side_nav_top_icon;
      final ImageView sideNavTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (sideNavTopIcon == null) {
        break missingId;
      }

      id = R.id.side_nav_top_view;
      final LinearLayout sideNavTopView = ViewBindings.findChildViewById(rootView, id);
      if (sideNavTopView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views, so every @NonNull field is set.
      return new SumupSideNavigationComponentIconsOnlyBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, sideNav, sideNavBottomIcon, sideNavChevron, sideNavContextualNavigation, sideNavTopIcon, sideNavTopView);
    }
    // id still holds the last id tried: if side_nav_chevron is absent, the later three lookups
    // never run and the message carries the chevron's resource name; getResourceName throws
    // Resources.NotFoundException if the id has no name in rootView's resources.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
