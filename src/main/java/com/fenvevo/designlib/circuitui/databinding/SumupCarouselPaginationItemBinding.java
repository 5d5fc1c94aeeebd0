/*
 * Binds a layout whose root is itself an ImageView. With no child views to look up, bind only
 * checks for null and casts.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.designlib.circuitui.R;

public final class SumupCarouselPaginationItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private SumupCarouselPaginationItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupCarouselPaginationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupCarouselPaginationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The manual attach below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sumup_carousel_pagination_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupCarouselPaginationItemBinding bind(@NonNull View rootView) {
    // This explicit check is the only guard in bind. A null root fails here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than ImageView throws a ClassCastException at this cast.
    return new SumupCarouselPaginationItemBinding((ImageView) rootView);
  }
}
