/*
 * Gives typed access to the sumup_signature_view layout: a RelativeLayout root holding a
 * SumUpButton, an ImageView and a TextView. The inflate overloads build the layout without
 * attaching it, add it to a parent when asked, and then call bind. bind finds each child by id in
 * a fixed order and throws a NullPointerException naming the first id that is absent, so a layout
 * missing several views reports only one of them.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;

public final class SumupSignatureViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SumUpButton clearImagebutton;

  @NonNull
  public final ImageView iconCross;

  @NonNull
  public final TextView signHere;

  /**
   * Same object as rootView, taken from the root by the cast in bind.
   */
  @NonNull
  public final RelativeLayout signatureRootLayout;

  private SumupSignatureViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SumUpButton clearImagebutton, @NonNull ImageView iconCross,
      @NonNull TextView signHere, @NonNull RelativeLayout signatureRootLayout) {
    this.rootView = rootView;
    this.clearImagebutton = clearImagebutton;
    this.iconCross = iconCross;
    this.signHere = signHere;
    this.signatureRootLayout = signatureRootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupSignatureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupSignatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout root, which bind needs; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.sumup_signature_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupSignatureViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of lookups decides the message: with both icon_cross and sign_here absent, id
      // stops at icon_cross and that name is reported.
      id = R.id.clear_imagebutton;
      SumUpButton clearImagebutton = ViewBindings.findChildViewById(rootView, id);
      if (clearImagebutton == null) {
        break missingId;
      }

      id = R.id.icon_cross;
      ImageView iconCross = ViewBindings.findChildViewById(rootView, id);
      if (iconCross == null) {
        break missingId;
      }

      id = R.id.sign_here;
      TextView signHere = ViewBindings.findChildViewById(rootView, id);
      if (signHere == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so a root of the wrong type shows
      // up as ClassCastException only when every id exists.
      RelativeLayout signatureRootLayout = (RelativeLayout) rootView;

      return new SumupSignatureViewBinding((RelativeLayout) rootView, clearImagebutton, iconCross,
          signHere, signatureRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
