/*
 * Binds a layout whose root is itself the single ImageView of interest. bind, reached directly or
 * from either inflate overload, does no child lookup. It checks the root for null and casts it, so
 * getRoot and indeterminateProgress refer to the same ImageView.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.merchant.reader.R;

public final class SumupIndeterminateCircularProgressBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView indeterminateProgress;

  private SumupIndeterminateCircularProgressBinding(@NonNull ImageView rootView,
      @NonNull ImageView indeterminateProgress) {
    this.rootView = rootView;
    this.indeterminateProgress = indeterminateProgress;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupIndeterminateCircularProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupIndeterminateCircularProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sumup_indeterminate_circular_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupIndeterminateCircularProgressBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail at once, with a NullPointerException whose message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view passed is not an ImageView, for example a
    // root taken from a different layout.
    ImageView indeterminateProgress = (ImageView) rootView;

    return new SumupIndeterminateCircularProgressBinding((ImageView) rootView,
        indeterminateProgress);
  }
}
