/*
 * Binds a layout with one required text view, tv_search, using the caller's parent as the root
 * instead of a view from the layout. inflate adds the layout's views into parent and then binds
 * against parent.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupSearchCtaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvSearch;

  private SumupSearchCtaBinding(@NonNull View rootView, @NonNull AppCompatTextView tvSearch) {
    this.rootView = rootView;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupSearchCtaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name, because parent serves as both the inflation target and
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sumup_search_cta, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupSearchCtaBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its ID for the error message.
    int id;
    missingId: {
      id = R.id.tv_search;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The root stays a plain View with no cast, so it is exactly the parent passed to inflate or
      // the view given to bind.
      return new SumupSearchCtaBinding(rootView, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
