/*
 * Wraps the transaction-failed layout's root and its two guideline views. Both inflate overloads
 * feed bind, which looks up the guidelines without checking them. The binding is therefore created
 * even when either guideline is absent, and that field is then null. The root is kept as a plain
 * View and is not cast.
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

public final class SumupFragmentTxFailedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when no descendant of the root carries this ID, so callers must check it before use.
   */
  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineRight;

  private SumupFragmentTxFailedBinding(@NonNull View rootView, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineRight) {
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
  public static SumupFragmentTxFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupFragmentTxFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sumup_fragment_tx_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupFragmentTxFailedBinding bind(@NonNull View rootView) {
    // Unlike required views, these lookups are not checked: a guideline that is not found simply
    // stays null.
    Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, R.id.guideline_left);
    Guideline guidelineRight = ViewBindings.findChildViewById(rootView, R.id.guideline_right);

    return new SumupFragmentTxFailedBinding(rootView, guidelineLeft, guidelineRight);
  }
}
