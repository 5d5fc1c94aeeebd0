/*
 * Binds the sumup_view_setup_pager layout after merging it into a caller's container, giving
 * access to a ViewPager and a PagerContainer. inflate requires a non-null parent, inflates into it
 * and binds the parent, so rootView is that container. bind looks up pager first and
 * pager_container second, and throws a NullPointerException naming whichever of them is found
 * absent first.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.PagerContainer;

import java.util.Objects;

public final class SumupViewSetupPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerContainer pagerContainer;

  private SumupViewSetupPagerBinding(@NonNull View rootView, @NonNull ViewPager pager,
      @NonNull PagerContainer pagerContainer) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerContainer = pagerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupViewSetupPagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Adds the views into parent; without attaching, bind(parent) would find neither child.
    inflater.inflate(R.layout.sumup_view_setup_pager, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupViewSetupPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_container;
      // Reached only once pager exists; if both views are absent, the error names pager.
      PagerContainer pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      return new SumupViewSetupPagerBinding(rootView, pager, pagerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
