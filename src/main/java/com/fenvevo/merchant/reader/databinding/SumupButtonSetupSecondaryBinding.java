/*
 * Binds a layout holding only a design-library button, which is both the root and
 * btnFooterSecondary. The inflate overloads create that button from the layout resource, and bind
 * wraps it after a null check without searching for children.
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

public final class SumupButtonSetupSecondaryBinding implements ViewBinding {
  @NonNull
  private final SumUpButton rootView;

  @NonNull
  public final SumUpButton btnFooterSecondary;

  private SumupButtonSetupSecondaryBinding(@NonNull SumUpButton rootView,
      @NonNull SumUpButton btnFooterSecondary) {
    this.rootView = rootView;
    this.btnFooterSecondary = btnFooterSecondary;
  }

  @Override
  @NonNull
  public SumUpButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupButtonSetupSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupButtonSetupSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sumup_button_setup_secondary, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView is called on null and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupButtonSetupSecondaryBinding bind(@NonNull View rootView) {
    // The parameter annotation is not enforced at runtime, so a null root is rejected explicitly
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Refers to the same view as the root; a root of another type fails with ClassCastException.
    SumUpButton btnFooterSecondary = (SumUpButton) rootView;

    return new SumupButtonSetupSecondaryBinding((SumUpButton) rootView, btnFooterSecondary);
  }
}
