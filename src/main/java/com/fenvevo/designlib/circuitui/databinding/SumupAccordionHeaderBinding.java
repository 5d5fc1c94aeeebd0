/*
 * Holds the accordion header's view tree and typed references to five of its children: a label, a
 * leading and a trailing icon, a title and a top divider. Both inflate overloads build the tree
 * and pass its root to bind, which finds each child by id. If a child is missing, bind throws a
 * NullPointerException naming the first id it could not find.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupAccordionHeaderBinding implements ViewBinding {
  /**
   * The root view, returned by getRoot. Every child field was found under it by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  @NonNull
  public final ImageView trailingIcon;

  private SumupAccordionHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull ImageView leadingIcon, @NonNull TextView title, @NonNull View topDivider,
      @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.label = label;
    this.leadingIcon = leadingIcon;
    this.title = title;
    this.topDivider = topDivider;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupAccordionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupAccordionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that suit it. Attaching
    // is done by hand below, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.sumup_accordion_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupAccordionHeaderBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id in "id".
    int id;
    // Children are looked up in this fixed order: label, leading_icon, title, top_divider,
    // trailing_icon. If several are missing, only the first in this order is reported.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here instead of a missing-id error.
      return new SumupAccordionHeaderBinding((ConstraintLayout) rootView, label, leadingIcon, title,
          topDivider, trailingIcon);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
