/*
 * Binds the transaction-success layout: its root view plus two optional guidelines. bind, reached
 * directly or through either inflate overload, looks up the guidelines and accepts null for
 * either, so it never throws for a missing view. The root is stored twice, privately for getRoot
 * and in the public rootView field. The private copy is named rootView_ because two fields cannot
 * share a name.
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

public final class SumupFragmentTxSuccessBinding implements ViewBinding {
  @NonNull
  private final View rootView_;

  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineRight;

  /**
   * Same object that getRoot returns; both fields are set from the single view that bind receives.
   */
  @NonNull
  public final View rootView;

  private SumupFragmentTxSuccessBinding(@NonNull View rootView_, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineRight, @NonNull View rootView) {
    this.rootView_ = rootView_;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView_;
  }

  @NonNull
  public static SumupFragmentTxSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupFragmentTxSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sumup_fragment_tx_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupFragmentTxSuccessBinding bind(@NonNull View rootView) {
    // Either lookup may return null, and the constructor accepts that as it is.
    Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, R.id.guideline_left);
    Guideline guidelineRight = ViewBindings.findChildViewById(rootView, R.id.guideline_right);

    // The layout's root view carries its own ID and is exposed as a field as well.
    return new SumupFragmentTxSuccessBinding(rootView, guidelineLeft, guidelineRight, rootView);
  }
}
