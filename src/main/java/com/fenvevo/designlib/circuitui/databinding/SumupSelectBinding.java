/*
 * Binds the select control's label, alert and description texts and its two spinners to final
 * fields, using the caller's parent as the root. inflate adds the layout's views into parent and
 * binds against it. bind looks up the five children in field order and throws naming the first one
 * it cannot find.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupSelectBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView selectAlert;

  @NonNull
  public final TextView selectDescription;

  @NonNull
  public final AppCompatSpinner selectInputField;

  @NonNull
  public final AppCompatSpinner selectInputFieldOverlapAnchor;

  private SumupSelectBinding(@NonNull View rootView, @NonNull TextView label,
      @NonNull TextView selectAlert, @NonNull TextView selectDescription,
      @NonNull AppCompatSpinner selectInputField,
      @NonNull AppCompatSpinner selectInputFieldOverlapAnchor) {
    this.rootView = rootView;
    this.label = label;
    this.selectAlert = selectAlert;
    this.selectDescription = selectDescription;
    this.selectInputField = selectInputField;
    this.selectInputFieldOverlapAnchor = selectInputFieldOverlapAnchor;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, since parent becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflated views are added to parent at once, so they
    // stay attached even if a later lookup throws.
    inflater.inflate(R.layout.sumup_select, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupSelectBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its ID for the error message.
    int id;
    // Lookups run label, select_alert, select_description, select_input_field,
    // select_input_field_overlap_anchor. id is overwritten at each step, so the message names only
    // the first gap.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.select_alert;
      TextView selectAlert = ViewBindings.findChildViewById(rootView, id);
      if (selectAlert == null) {
        break missingId;
      }

      id = R.id.select_description;
      TextView selectDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectDescription == null) {
        break missingId;
      }

      id = R.id.select_input_field;
      AppCompatSpinner selectInputField = ViewBindings.findChildViewById(rootView, id);
      if (selectInputField == null) {
        break missingId;
      }

      // Both spinner fields are required; a layout holding only select_input_field still fails
      // here.
      id = R.id.select_input_field_overlap_anchor;
      AppCompatSpinner selectInputFieldOverlapAnchor = ViewBindings.findChildViewById(rootView, id);
      if (selectInputFieldOverlapAnchor == null) {
        break missingId;
      }

      return new SumupSelectBinding(rootView, label, selectAlert, selectDescription,
          selectInputField, selectInputFieldOverlapAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
