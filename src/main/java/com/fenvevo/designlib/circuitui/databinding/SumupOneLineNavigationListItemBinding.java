/*
 * Binds the one-line navigation list item, whose layout is inflated straight into a
 * caller-supplied parent instead of under a root of its own. inflate attaches the layout to that
 * parent and then calls bind on the parent, so the parent becomes the binding's root. bind finds
 * the ten child views beneath it, including the Barrier and Guideline constraint helpers, looking
 * up each ID in a fixed order. It either returns a binding with every field set or throws, naming
 * the first missing ID. The only inflate overload requires a parent.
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

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpStatusPill;
import com.fenvevo.designlib.circuitui.components.text.SumUpBodyText;
import com.fenvevo.designlib.circuitui.components.tier.SumUpTierIndicator;

public final class SumupOneLineNavigationListItemBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind. It is kept as a plain
   * View because no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final AppCompatImageView chevronIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SumUpBodyText label;

  @NonNull
  public final SumUpStatusPill statusPill;

  @NonNull
  public final SumUpTierIndicator tierIndicator;

  @NonNull
  public final SumUpBodyText title;

  @NonNull
  public final Guideline topGuide;

  private SumupOneLineNavigationListItemBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull Guideline bottomGuide, @NonNull AppCompatImageView chevronIcon,
      @NonNull View divider, @NonNull AppCompatImageView icon, @NonNull SumUpBodyText label,
      @NonNull SumUpStatusPill statusPill, @NonNull SumUpTierIndicator tierIndicator,
      @NonNull SumUpBodyText title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bottomGuide = bottomGuide;
    this.chevronIcon = chevronIcon;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
    this.statusPill = statusPill;
    this.tierIndicator = tierIndicator;
    this.title = title;
    this.topGuide = topGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupOneLineNavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time. This check fails early with the
    // parameter name instead of failing somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so the inflated content becomes part
    // of parent and the returned view is not needed.
    inflater.inflate(R.layout.sumup_one_line_navigation_list_item, parent);
    // The parent is passed as the root: the views just added sit beneath it, so every lookup in
    // bind searches from there and getRoot() later returns parent.
    return bind(parent);
  }

  @NonNull
  public static SumupOneLineNavigationListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so a break leaves id naming the failing view. The
    // ten lookups run in alphabetical order of their IDs, barrier first and top_guide last.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.chevron_icon;
      AppCompatImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      // divider is looked up as a plain View, so a view of any type with this ID satisfies the
      // lookup.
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

      id = R.id.status_pill;
      SumUpStatusPill statusPill = ViewBindings.findChildViewById(rootView, id);
      if (statusPill == null) {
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

      // rootView is stored uncast, so bind accepts a root of any View type as long as all ten IDs
      // are found beneath it.
      return new SumupOneLineNavigationListItemBinding(rootView, barrier, bottomGuide, chevronIcon,
          divider, icon, label, statusPill, tierIndicator, title, topGuide);
    }
    // Example: if status_pill is absent, the lookups from barrier through label succeed, id is
    // R.id.status_pill at the break, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
