/*
 * Binds the firmware-update progress layout, a RelativeLayout root holding a CircleProgress view,
 * a status container and a status image, so callers can reach those views without searching for
 * them. Either inflate overload creates the root and hands it to bind. bind requires all three
 * children and throws a NullPointerException naming the first one it cannot find. Every instance
 * it returns therefore has non-null fields.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.CircleProgress;

public final class SumupInstructionFirmwareUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgress circleProgress;

  @NonNull
  public final LinearLayout containerStatus;

  @NonNull
  public final ImageView ivStatus;

  private SumupInstructionFirmwareUpdateProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgress circleProgress, @NonNull LinearLayout containerStatus,
      @NonNull ImageView ivStatus) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.containerStatus = containerStatus;
    this.ivStatus = ivStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionFirmwareUpdateProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionFirmwareUpdateProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below so that bind receives the inflated root and not the
    // parent, which an attaching inflate would return.
    View root = inflater.inflate(R.layout.sumup_instruction_firmware_update_progress, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionFirmwareUpdateProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order: circle_progress, then container_status, then iv_status. If
      // several children are missing, only the first in that order is reported.
      id = R.id.circle_progress;
      CircleProgress circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.container_status;
      LinearLayout containerStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerStatus == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; a different root type throws ClassCastException.
      return new SumupInstructionFirmwareUpdateProgressBinding((RelativeLayout) rootView,
          circleProgress, containerStatus, ivStatus);
    }
    // For example, if circle_progress and container_status exist but iv_status does not, id is
    // R.id.iv_status and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
