/*
 * Binds the payment-settings layout, whose only bound children are two optional guidelines.
 * inflate builds the tree from the layout resource and passes it to bind. bind has no required
 * views, so it never throws for a missing ID. The root is kept as a plain View, without a cast.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupFragmentPaymentSettingsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the layout has no guideline_left, since bind stores the lookup result unchecked.
   */
  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineRight;

  private SumupFragmentPaymentSettingsBinding(@NonNull View rootView,
      @Nullable Guideline guidelineLeft, @Nullable Guideline guidelineRight) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupFragmentPaymentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupFragmentPaymentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sumup_fragment_payment_settings, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupFragmentPaymentSettingsBinding bind(@NonNull View rootView) {
    // Neither lookup is checked, so any missing guideline just leaves its field null.
    Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, R.id.guideline_left);
    Guideline guidelineRight = ViewBindings.findChildViewById(rootView, R.id.guideline_right);

    // The root is passed on without a cast, so any root view type is accepted.
    return new SumupFragmentPaymentSettingsBinding(rootView, guidelineLeft, guidelineRight);
  }
}
