/*
 * Wraps a layout whose root is itself an AppCompatTextView, with no children to look up. The
 * inflate methods build the root and optionally attach it. bind only casts it, so getRoot()
 * returns that text view.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

public final class SumupSelectDropdownViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SumupSelectDropdownViewBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupSelectDropdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupSelectDropdownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards only on request; an attachToParent of true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sumup_select_dropdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupSelectDropdownViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatTextView throws ClassCastException here.
    return new SumupSelectDropdownViewBinding((AppCompatTextView) rootView);
  }
}
