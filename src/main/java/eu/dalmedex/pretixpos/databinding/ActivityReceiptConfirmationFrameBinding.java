/*
 * Wraps the receipt confirmation frame layout, whose only bound view is its root FrameLayout. bind
 * does no child lookups: saleContainer and the root are the same object.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.dalmedex.pretixpos.R;

public final class ActivityReceiptConfirmationFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout saleContainer;

  private ActivityReceiptConfirmationFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout saleContainer) {
    this.rootView = rootView;
    this.saleContainer = saleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiptConfirmationFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes from XML get
    // no LayoutParams.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ActivityReceiptConfirmationFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs. The parent only adds
    // the view below when attachToParent is true.
    final View view = inflater.inflate(R.layout.activity_receipt_confirmation_frame, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @SuppressWarnings("UnusedAssignment")
  public static ActivityReceiptConfirmationFrameBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so without this check a null view would produce a binding
    // holding nulls instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout saleContainer = (FrameLayout) rootView;

    return new ActivityReceiptConfirmationFrameBinding((FrameLayout) rootView, saleContainer);
  }
}
