/*
 * Holds typed references to the views of one variant row in a selection dialog: name, price and
 * quota texts, a free-price image, two image buttons and two nested linear layouts. Both inflate
 * methods funnel into bind, which looks up all eight child views in a fixed order and throws on
 * the first one absent, so a constructed binding has every field set. The root view is kept
 * separately and returned by getRoot.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class SelectDialogItemVariantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton iBPlusOne;

  @NonNull
  public final ImageButton iBQty;

  @NonNull
  public final ImageView iVFreePrice;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final LinearLayout twoTargetDivider;

  @NonNull
  public final TextView variantName;

  @NonNull
  public final TextView variantPrice;

  @NonNull
  public final TextView variantQuota;

  private SelectDialogItemVariantBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton iBPlusOne, @NonNull ImageButton iBQty, @NonNull ImageView iVFreePrice,
      @NonNull LinearLayout listItemLayout, @NonNull LinearLayout twoTargetDivider,
      @NonNull TextView variantName, @NonNull TextView variantPrice,
      @NonNull TextView variantQuota) {
    this.rootView = rootView;
    this.iBPlusOne = iBPlusOne;
    this.iBQty = iBQty;
    this.iVFreePrice = iVFreePrice;
    this.listItemLayout = listItemLayout;
    this.twoTargetDivider = twoTargetDivider;
    this.variantName = variantName;
    this.variantPrice = variantPrice;
    this.variantQuota = variantQuota;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogItemVariantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row's root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogItemVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, which here always returns
    // the inflated root; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.select_dialog_item_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogItemVariantBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, searching the descendants of rootView but not rootView
    // itself. For example, if variantPrice is absent, id still holds R.id.variantPrice when the
    // break happens, and the variantQuota lookup never runs.
    missingId: {
      id = R.id.iBPlusOne;
      ImageButton iBPlusOne = ViewBindings.findChildViewById(rootView, id);
      if (iBPlusOne == null) {
        break missingId;
      }

      id = R.id.iBQty;
      ImageButton iBQty = ViewBindings.findChildViewById(rootView, id);
      if (iBQty == null) {
        break missingId;
      }

      id = R.id.iVFreePrice;
      ImageView iVFreePrice = ViewBindings.findChildViewById(rootView, id);
      if (iVFreePrice == null) {
        break missingId;
      }

      id = R.id.list_item_layout;
      LinearLayout listItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.two_target_divider;
      LinearLayout twoTargetDivider = ViewBindings.findChildViewById(rootView, id);
      if (twoTargetDivider == null) {
        break missingId;
      }

      id = R.id.variantName;
      TextView variantName = ViewBindings.findChildViewById(rootView, id);
      if (variantName == null) {
        break missingId;
      }

      id = R.id.variantPrice;
      TextView variantPrice = ViewBindings.findChildViewById(rootView, id);
      if (variantPrice == null) {
        break missingId;
      }

      id = R.id.variantQuota;
      TextView variantQuota = ViewBindings.findChildViewById(rootView, id);
      if (variantQuota == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
      // every child was found.
      return new SelectDialogItemVariantBinding((LinearLayout) rootView, iBPlusOne, iBQty,
          iVFreePrice, listItemLayout, twoTargetDivider, variantName, variantPrice, variantQuota);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
