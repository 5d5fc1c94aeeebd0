/*
 * Binds a layout whose RelativeLayout root holds a container of dots and a ParallaxViewPager.
 * Either inflate overload inflates it and delegates to bind, which requires both children. bind
 * checks container_dots first and pager second, and throws a NullPointerException naming the first
 * missing ID. Otherwise it casts the root and builds the binding.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.ParallaxViewPager;

public final class SumupInstructionAirReaderResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerDots;

  /**
   * Never null once constructed, since bind throws before construction when pager is absent.
   */
  @NonNull
  public final ParallaxViewPager pager;

  private SumupInstructionAirReaderResetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerDots, @NonNull ParallaxViewPager pager) {
    this.rootView = rootView;
    this.containerDots = containerDots;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionAirReaderResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionAirReaderResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sumup_instruction_air_reader_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionAirReaderResetBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds that view's ID.
    int id;
    // If both views are missing, only container_dots is reported, because its lookup runs first.
    missingId: {
      id = R.id.container_dots;
      LinearLayout containerDots = ViewBindings.findChildViewById(rootView, id);
      if (containerDots == null) {
        break missingId;
      }

      id = R.id.pager;
      ParallaxViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other type throws
      // ClassCastException after both lookups have succeeded.
      return new SumupInstructionAirReaderResetBinding((RelativeLayout) rootView, containerDots,
          pager);
    }
    // getResourceName yields the full name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
