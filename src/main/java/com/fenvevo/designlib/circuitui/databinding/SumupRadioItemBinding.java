/*
 * Wraps a layout whose root view is the custom radio button item component, with no child lookups.
 * Both inflate methods funnel into bind, which only casts the root.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpRadioButtonItem;

public final class SumupRadioItemBinding implements ViewBinding {
  @NonNull
  private final SumUpRadioButtonItem rootView;

  /**
   * Holds the same object as the root, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final SumUpRadioButtonItem radioButtonsViewGroup;

  private SumupRadioItemBinding(@NonNull SumUpRadioButtonItem rootView,
      @NonNull SumUpRadioButtonItem radioButtonsViewGroup) {
    this.rootView = rootView;
    this.radioButtonsViewGroup = radioButtonsViewGroup;
  }

  @Override
  @NonNull
  public SumUpRadioButtonItem getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView; an attachToParent of true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sumup_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupRadioItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here. Nothing is searched for, so bind
    // never fails for a missing child.
    return new SumupRadioItemBinding((SumUpRadioButtonItem) rootView, (SumUpRadioButtonItem) rootView);
  }
}
