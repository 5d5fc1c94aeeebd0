/*
 * Holds typed references to the views of the normal side navigation layout, which declares the
 * same root type and the same five child ids as the icons-only variant. Callers either inflate
 * through an inflate overload, which always finishes in bind, or bind a root they inflated
 * themselves. bind casts the root to ConstraintLayout, looks up each child in a fixed order and
 * throws on the first id it cannot find. Only the layout resource used by inflate differs between
 * the two variants, so both bindings expose the same field set.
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

public final class SumupSideNavigationComponentNormalBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Refers to the root view itself; bind assigns it from a cast of rootView, not from a child
   * lookup.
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

  private SumupSideNavigationComponentNormalBinding(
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
  public static SumupSideNavigationComponentNormalBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the layout attributes on its root
    // element are not turned into LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupSideNavigationComponentNormalBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // Attaching is deferred to addView below, while passing parent still lets the inflater create
    // matching layout params.
    final View root = inflater.inflate(R.layout.sumup_side_navigation_component_normal, parent, false);
    // Calling with true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupSideNavigationComponentNormalBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // A root of any other type fails here with ClassCastException, before child lookups.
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

      // All five children were found, so no field of the new binding is null.
      return new SumupSideNavigationComponentNormalBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, sideNav, sideNavBottomIcon, sideNavChevron, sideNavContextualNavigation, sideNavTopIcon, sideNavTopView);
    }
    // If side_nav_top_view alone is missing, the first four lookups succeed, id equals
    // R.id.side_nav_top_view, and the exception message ends with that id's resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
