/*
 * Binds a layout whose single view is a design-library button, used both as the root and as
 * btnFooterPrimary. inflate builds it and hands it to bind, which checks for null and casts the
 * root; no children are searched.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;

public final class SumupButtonSetupPrimaryBinding implements ViewBinding {
  @NonNull
  private final SumUpButton rootView;

  @NonNull
  public final SumUpButton btnFooterPrimary;

  private SumupButtonSetupPrimaryBinding(@NonNull SumUpButton rootView,
      @NonNull SumUpButton btnFooterPrimary) {
    this.rootView = rootView;
    this.btnFooterPrimary = btnFooterPrimary;
  }

  @Override
  @NonNull
  public SumUpButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupButtonSetupPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupButtonSetupPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the button itself, so bind never receives the parent; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.sumup_button_setup_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupButtonSetupPrimaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is any other view type.
    SumUpButton btnFooterPrimary = (SumUpButton) rootView;

    return new SumupButtonSetupPrimaryBinding((SumUpButton) rootView, btnFooterPrimary);
  }
}
