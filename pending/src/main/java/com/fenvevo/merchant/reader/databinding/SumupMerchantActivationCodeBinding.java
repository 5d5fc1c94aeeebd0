/*
 * Gives typed access to the views of the sumup_merchant_activation_code layout: a LinearLayout
 * root and the TextView with id merchant_activation_code_value. Both inflate overloads build the
 * layout and pass the new root to bind. bind looks the TextView up below the root and throws a
 * NullPointerException naming the id if it is absent.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupMerchantActivationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills both fields from the one cast of the root.
   */
  @NonNull
  public final LinearLayout merchantActivationCode;

  @NonNull
  public final TextView merchantActivationCodeValue;

  private SumupMerchantActivationCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout merchantActivationCode,
      @NonNull TextView merchantActivationCodeValue) {
    this.rootView = rootView;
    this.merchantActivationCode = merchantActivationCode;
    this.merchantActivationCodeValue = merchantActivationCodeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupMerchantActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupMerchantActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout's own root instead of the
    // parent. The parent still supplies layout params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.sumup_merchant_activation_code, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupMerchantActivationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException,
      // not with the missing-view error.
      LinearLayout merchantActivationCode = (LinearLayout) rootView;

      id = R.id.merchant_activation_code_value;
      TextView merchantActivationCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (merchantActivationCodeValue == null) {
        break missingId;
      }

      return new SumupMerchantActivationCodeBinding((LinearLayout) rootView, merchantActivationCode,
          merchantActivationCodeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
