/*
 * Binds a status layout whose RelativeLayout root holds a status container and a status image.
 * Both inflate overloads inflate without attaching, optionally add the root to the parent, then
 * pass it to bind. bind throws a NullPointerException naming the first required child it cannot
 * find, so every instance it returns has non-null fields.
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

public final class SumupInstructionGenericStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerStatus;

  @NonNull
  public final ImageView ivStatus;

  private SumupInstructionGenericStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerStatus, @NonNull ImageView ivStatus) {
    this.rootView = rootView;
    this.containerStatus = containerStatus;
    this.ivStatus = ivStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionGenericStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionGenericStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, which bind needs; the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.sumup_instruction_generic_status, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionGenericStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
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

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new SumupInstructionGenericStatusBinding((RelativeLayout) rootView, containerStatus,
          ivStatus);
    }
    // If container_status is found but iv_status is not, id is R.id.iv_status, so the exception
    // names that resource rather than the first lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
