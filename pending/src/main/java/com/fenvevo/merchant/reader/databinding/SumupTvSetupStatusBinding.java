/*
 * Binds the sumup_tv_setup_status layout after it has been merged into an existing container.
 * inflate adds the layout's views straight into parent and then binds parent itself, so getRoot
 * returns the caller's container rather than a view of this layout.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

import java.util.Objects;

public final class SumupTvSetupStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvStatus;

  private SumupTvSetupStatusBinding(@NonNull View rootView, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupTvSetupStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent and returns parent, which is why bind is given
    // parent.
    inflater.inflate(R.layout.sumup_tv_setup_status, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupTvSetupStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tv_status;
      // The search covers every child of the root, so in a shared container it can also reach
      // views the caller added earlier.
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new SumupTvSetupStatusBinding(rootView, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
