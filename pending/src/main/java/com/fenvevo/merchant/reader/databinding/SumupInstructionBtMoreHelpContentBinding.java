/*
 * Gives typed access to four TextViews inside a layout whose root is a LinearLayout. Both inflate
 * overloads inflate that layout and pass the root to bind. bind looks up the four views in a fixed
 * order and throws a NullPointerException naming the first missing ID. A binding therefore exists
 * only when all four views are present, and its fields are never null.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupInstructionBtMoreHelpContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final TextView tvRebootPhone;

  @NonNull
  public final TextView tvReplaceBatteries;

  @NonNull
  public final TextView tvResetReader;

  /**
   * Stores the references that bind has already verified; it repeats no checks.
   */
  private SumupInstructionBtMoreHelpContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContactSupport, @NonNull TextView tvRebootPhone,
      @NonNull TextView tvReplaceBatteries, @NonNull TextView tvResetReader) {
    this.rootView = rootView;
    this.tvContactSupport = tvContactSupport;
    this.tvRebootPhone = tvRebootPhone;
    this.tvReplaceBatteries = tvReplaceBatteries;
    this.tvResetReader = tvResetReader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionBtMoreHelpContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionBtMoreHelpContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout parameters here. The view is attached afterwards,
    // and only if attachToParent is true.
    View root = inflater.inflate(R.layout.sumup_instruction_bt_more_help_content, parent, false);
    // Requires a non-null parent when attaching, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionBtMoreHelpContentBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds that view's ID.
    int id;
    // Breaking from this block skips the return, so control reaches the throw only with id set to
    // the lookup that failed. If tv_reboot_phone is absent, for example, id is
    // R.id.tv_reboot_phone and the last two lookups never run.
    missingId: {
      id = R.id.tv_contact_support;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = R.id.tv_reboot_phone;
      TextView tvRebootPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvRebootPhone == null) {
        break missingId;
      }

      id = R.id.tv_replace_batteries;
      TextView tvReplaceBatteries = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaceBatteries == null) {
        break missingId;
      }

      id = R.id.tv_reset_reader;
      TextView tvResetReader = ViewBindings.findChildViewById(rootView, id);
      if (tvResetReader == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a different root type throws
      // ClassCastException here.
      return new SumupInstructionBtMoreHelpContentBinding((LinearLayout) rootView,
          tvContactSupport, tvRebootPhone, tvReplaceBatteries, tvResetReader);
    }
    // Converts the numeric ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
