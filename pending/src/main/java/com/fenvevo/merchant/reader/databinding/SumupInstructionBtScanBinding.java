/*
 * Holds typed references to the children of one instruction layout whose root is a RelativeLayout:
 * an animation container and a status container. Both inflate overloads end in bind, which looks
 * up each required child by ID and fails fast when one is absent, so every instance it returns has
 * non-null fields.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupInstructionBtScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout containerAnimation;

  @NonNull
  public final LinearLayout containerStatus;

  private SumupInstructionBtScanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerAnimation, @NonNull LinearLayout containerStatus) {
    this.rootView = rootView;
    this.containerAnimation = containerAnimation;
    this.containerStatus = containerStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionBtScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionBtScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because an attaching inflate returns the parent rather
    // than the new root; the parent is passed only so the root gets matching layout parameters.
    View root = inflater.inflate(R.layout.sumup_instruction_bt_scan, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionBtScanBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_animation;
      RelativeLayout containerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (containerAnimation == null) {
        break missingId;
      }

      id = R.id.container_status;
      LinearLayout containerStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new SumupInstructionBtScanBinding((RelativeLayout) rootView, containerAnimation,
          containerStatus);
    }
    // id still holds the failed lookup. For example, if the animation container is found but the
    // status container is not, id is R.id.container_status and the message ends with that view's
    // package:id/container_status resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
