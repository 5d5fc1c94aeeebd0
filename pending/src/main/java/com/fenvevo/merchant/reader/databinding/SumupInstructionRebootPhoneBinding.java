/*
 * Binds the reboot-phone instruction layout, which exposes only an optional header image. bind
 * cannot fail for a missing view: the image is stored even when absent. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, and delegate to bind.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupInstructionRebootPhoneBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null whenever the bound layout lacks iv_header, so callers must null-check it.
   */
  @Nullable
  public final ImageView ivHeader;

  private SumupInstructionRebootPhoneBinding(@NonNull View rootView, @Nullable ImageView ivHeader) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionRebootPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionRebootPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; the parent, if any, only shapes
    // the layout parameters.
    View root = inflater.inflate(R.layout.sumup_instruction_reboot_phone, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionRebootPhoneBinding bind(@NonNull View rootView) {
    // The header image is optional, so a missing view is not an error.
    int id = R.id.iv_header;
    ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);

    // No cast is applied to rootView, so a root of any View type is accepted.
    return new SumupInstructionRebootPhoneBinding(rootView, ivHeader);
  }
}
