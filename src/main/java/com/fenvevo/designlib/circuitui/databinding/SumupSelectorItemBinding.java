/*
 * Wraps the selector item layout, whose root is a single Material Chip, so the binding has no
 * child fields to resolve. Callers inflate through either overload or bind an existing view; every
 * path ends in bind, which checks for null and casts the root to Chip.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.fenvevo.designlib.circuitui.R;

public final class SumupSelectorItemBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private SumupSelectorItemBinding(@NonNull final Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupSelectorItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupSelectorItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached; attaching to parent, if requested, is done by addView below.
    final View root = inflater.inflate(R.layout.sumup_selector_item, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupSelectorItemBinding bind(@NonNull final View rootView) {
    // A null rootView is rejected with a NullPointerException named rootView; any non-Chip view
    // fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SumupSelectorItemBinding((Chip) rootView);
  }
}
