/*
 * Holds typed references to the views of the checkout payment layout: a relative-layout root with
 * a title, a toolbar, a summary container, item and total amount texts, and a frame container.
 * Either inflate overload creates the view tree and hands its top view to bind. bind looks up each
 * required child by id in a fixed order and builds the instance only when all six are found. All
 * fields are final and set once, so a binding always describes the tree it was built from.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenvevo.merchant.reader.R;

public final class SumupActivityCarderReaderPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkoutItemsAmount;

  @NonNull
  public final LinearLayout checkoutSummaryView;

  @NonNull
  public final TextView checkoutTitle;

  @NonNull
  public final MaterialToolbar checkoutToolbar;

  @NonNull
  public final TextView checkoutTotalAmount;

  @NonNull
  public final FrameLayout fragmentContainer;

  private SumupActivityCarderReaderPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkoutItemsAmount, @NonNull LinearLayout checkoutSummaryView,
      @NonNull TextView checkoutTitle, @NonNull MaterialToolbar checkoutToolbar,
      @NonNull TextView checkoutTotalAmount, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.checkoutItemsAmount = checkoutItemsAmount;
    this.checkoutSummaryView = checkoutSummaryView;
    this.checkoutTitle = checkoutTitle;
    this.checkoutToolbar = checkoutToolbar;
    this.checkoutTotalAmount = checkoutTotalAmount;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupActivityCarderReaderPaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the view gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupActivityCarderReaderPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below keeps root as the layout's own top view; with true the
    // inflater would return the parent, and bind would search the wrong tree. A non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.sumup_activity_carder_reader_payment, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupActivityCarderReaderPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if checkout_title is missing, id still holds R.id.checkout_title at the break, so
    // the error names that view, and the two views already found are dropped.
    missingId: {
      id = R.id.checkout_items_amount;
      TextView checkoutItemsAmount = ViewBindings.findChildViewById(rootView, id);
      if (checkoutItemsAmount == null) {
        break missingId;
      }

      id = R.id.checkout_summary_view;
      LinearLayout checkoutSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSummaryView == null) {
        break missingId;
      }

      id = R.id.checkout_title;
      TextView checkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTitle == null) {
        break missingId;
      }

      id = R.id.checkout_toolbar;
      MaterialToolbar checkoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (checkoutToolbar == null) {
        break missingId;
      }

      id = R.id.checkout_total_amount;
      TextView checkoutTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (checkoutTotalAmount == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new SumupActivityCarderReaderPaymentBinding((RelativeLayout) rootView,
          checkoutItemsAmount, checkoutSummaryView, checkoutTitle, checkoutToolbar,
          checkoutTotalAmount, fragmentContainer);
    }
    // getResourceName turns the numeric id into its package:type/name text, giving the exception a
    // readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
