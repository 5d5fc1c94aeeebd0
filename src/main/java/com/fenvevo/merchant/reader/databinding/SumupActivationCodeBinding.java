/*
 * Binds the views of the activation code layout to typed fields. Either inflate path inflates the
 * layout unattached, adds the root to the parent when asked, then hands it to bind. bind looks up
 * each of the five required child views by id in a fixed order and casts the root to
 * ConstraintLayout. The first id not found is turned into its resource name and reported in a
 * NullPointerException, so a layout missing any of these views fails at binding time rather than
 * on later use.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.IndeterminateCircularProgress;

/**
 * View binding for the layout sumup_activation_code (the merchant's activation code header of the
 * card reader page).
 */
public final class SumupActivationCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so bind must receive
   * this layout's root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupActivationCode;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final IndeterminateCircularProgress loadingActivationCode;

  @NonNull
  public final TextView tvActivationCode;

  @NonNull
  public final TextView tvActivationTitle;

  private SumupActivationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupActivationCode, @NonNull ImageView ivLogo,
      @NonNull IndeterminateCircularProgress loadingActivationCode,
      @NonNull TextView tvActivationCode, @NonNull TextView tvActivationTitle) {
    this.rootView = rootView;
    this.groupActivationCode = groupActivationCode;
    this.ivLogo = ivLogo;
    this.loadingActivationCode = loadingActivationCode;
    this.tvActivationCode = tvActivationCode;
    this.tvActivationTitle = tvActivationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not turned into LayoutParams;
    // whoever adds the root to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build the root's LayoutParams for the
    // parent's type while still returning the inflated root rather than the parent; addView then
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.sumup_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupActivationCodeBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.group_activation_code;
      Group groupActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (groupActivationCode == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.loading_activation_code;
      IndeterminateCircularProgress loadingActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (loadingActivationCode == null) {
        break missingId;
      }

      id = R.id.tv_activation_code;
      TextView tvActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationCode == null) {
        break missingId;
      }

      id = R.id.tv_activation_title;
      TextView tvActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new SumupActivationCodeBinding((ConstraintLayout) rootView, groupActivationCode,
          ivLogo, loadingActivationCode, tvActivationCode, tvActivationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
