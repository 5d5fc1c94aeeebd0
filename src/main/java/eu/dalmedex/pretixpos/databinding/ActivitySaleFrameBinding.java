/*
 * Wraps the activity_sale_frame layout, whose top-level FrameLayout is itself the sale container,
 * so bind does no child lookups; inflate inflates the layout and hands its root to bind.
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

public final class ActivitySaleFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout saleContainer;

  private ActivitySaleFrameBinding(@NonNull FrameLayout rootView,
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
  public static ActivitySaleFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaleFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here, so bind receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_sale_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaleFrameBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check a binding holding null views would be
    // built; instead the call fails, naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // saleContainer and rootView are one and the same object; a root that is not a FrameLayout
    // throws ClassCastException.
    FrameLayout saleContainer = (FrameLayout) rootView;

    return new ActivitySaleFrameBinding((FrameLayout) rootView, saleContainer);
  }
}
