/*
 * Gives typed, non-null references to four views of the sumup_layout_tx_success_overlay layout: a
 * progress view, a plain View, an ImageView and a TextView. inflate attaches the layout into a
 * required parent and binds that parent, so getRoot returns the parent. bind builds the object
 * only when all four ids are found under the root.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.IndeterminateCircularProgress;

import java.util.Objects;

@SuppressWarnings("UnusedDeclaration")
public final class SumupLayoutTxSuccessOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IndeterminateCircularProgress autoReceiptsProgress;

  /**
   * Typed as plain View, so a widget of any class carrying divider_center satisfies the lookup.
   */
  @NonNull
  public final View dividerCenter;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView topTitle;

  private SumupLayoutTxSuccessOverlayBinding(@NonNull View rootView,
      @NonNull IndeterminateCircularProgress autoReceiptsProgress, @NonNull View dividerCenter,
      @NonNull ImageView topImage, @NonNull TextView topTitle) {
    this.rootView = rootView;
    this.autoReceiptsProgress = autoReceiptsProgress;
    this.dividerCenter = dividerCenter;
    this.topImage = topImage;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null; the views are always attached to it, and parent, not the inflated
   * content, becomes the root.
   */
  @NonNull
  public static SumupLayoutTxSuccessOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sumup_layout_tx_success_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupLayoutTxSuccessOverlayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookup order is auto_receipts_progress, divider_center, top_image, top_title. For example, a
    // missing top_image leaves id at R.id.top_image, and top_title is never searched.
    missingId: {
      id = R.id.auto_receipts_progress;
      IndeterminateCircularProgress autoReceiptsProgress = ViewBindings.findChildViewById(rootView, id);
      if (autoReceiptsProgress == null) {
        break missingId;
      }

      id = R.id.divider_center;
      View dividerCenter = ViewBindings.findChildViewById(rootView, id);
      if (dividerCenter == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_title;
      TextView topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // Reached only when all four locals are non-null.
      return new SumupLayoutTxSuccessOverlayBinding(rootView, autoReceiptsProgress, dividerCenter,
          topImage, topTitle);
    }
    // Names the missing view by its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
