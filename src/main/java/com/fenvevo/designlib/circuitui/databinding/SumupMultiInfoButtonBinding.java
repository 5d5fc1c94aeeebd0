/*
 * Binds a button paired with an end text view, both inflated into a parent supplied by the caller
 * that becomes the binding root. inflate attaches the layout and calls bind on parent. bind finds
 * the button and then the text view by id, throwing for the first one absent.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpButton;

public final class SumupMultiInfoButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SumUpButton multiInfoButton;

  @NonNull
  public final TextView multiInfoEndText;

  private SumupMultiInfoButtonBinding(@NonNull View rootView,
      @NonNull SumUpButton multiInfoButton, @NonNull TextView multiInfoEndText) {
    this.rootView = rootView;
    this.multiInfoButton = multiInfoButton;
    this.multiInfoEndText = multiInfoEndText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupMultiInfoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    // Fails fast with the parameter name, since inflating into a null parent would leave nothing
    // for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, which the next line passes
    // to bind.
    inflater.inflate(R.layout.sumup_multi_info_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupMultiInfoButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The button is checked first, so if both views are absent the message names
    // multi_info_button.
    missingId: {
      id = R.id.multi_info_button;
      SumUpButton multiInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (multiInfoButton == null) {
        break missingId;
      }

      id = R.id.multi_info_end_text;
      TextView multiInfoEndText = ViewBindings.findChildViewById(rootView, id);
      if (multiInfoEndText == null) {
        break missingId;
      }

      return new SumupMultiInfoButtonBinding(rootView, multiInfoButton, multiInfoEndText);
    }
    // Reached only by break; the resource name has the form package:id/multi_info_end_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
