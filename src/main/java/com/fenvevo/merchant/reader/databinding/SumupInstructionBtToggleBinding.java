/*
 * Binds the Bluetooth toggle instruction layout, a LinearLayout root holding a toggle button and a
 * supporting text view. Both inflate overloads inflate without attaching, optionally add the root
 * to the parent, and delegate to bind. bind requires both children and throws a
 * NullPointerException naming the first one it cannot find, so returned instances never hold null
 * fields.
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

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;

public final class SumupInstructionBtToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SumUpButton btnToggleBt;

  @NonNull
  public final TextView tvOptionalSupport;

  private SumupInstructionBtToggleBinding(@NonNull LinearLayout rootView,
      @NonNull SumUpButton btnToggleBt, @NonNull TextView tvOptionalSupport) {
    this.rootView = rootView;
    this.btnToggleBt = btnToggleBt;
    this.tvOptionalSupport = tvOptionalSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionBtToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionBtToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view as the layout root for bind; the
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.sumup_instruction_bt_toggle, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionBtToggleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_toggle_bt;
      SumUpButton btnToggleBt = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleBt == null) {
        break missingId;
      }

      // Reached only when btn_toggle_bt exists, so a failure here reports tv_optional_support.
      id = R.id.tv_optional_support;
      TextView tvOptionalSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalSupport == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast.
      return new SumupInstructionBtToggleBinding((LinearLayout) rootView, btnToggleBt, tvOptionalSupport);
    }
    // If the button is missing, id is R.id.btn_toggle_bt and the text view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
