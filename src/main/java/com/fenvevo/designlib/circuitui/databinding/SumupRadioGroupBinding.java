/*
 * Binds a layout whose single required child is a RadioGroup, using the caller's parent as the
 * root. inflate adds the layout's views into parent and binds against parent. bind throws, naming
 * radio_buttons_view_group, if no RadioGroup with that ID is found.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupRadioGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioGroup radioButtonsViewGroup;

  private SumupRadioGroupBinding(@NonNull View rootView,
      @NonNull RadioGroup radioButtonsViewGroup) {
    this.rootView = rootView;
    this.radioButtonsViewGroup = radioButtonsViewGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since parent is both the inflation target and the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sumup_radio_group, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupRadioGroupBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.radio_buttons_view_group;
      RadioGroup radioButtonsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonsViewGroup == null) {
        break missingId;
      }

      // The root is stored uncast, so any View can be the root as long as the RadioGroup is found
      // under it.
      return new SumupRadioGroupBinding(rootView, radioButtonsViewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
