/*
 * Binds the setup pager layout: a RelativeLayout root with a steps container and a SetupPagerView.
 * Inflation goes through either inflate overload into bind, or callers pass an existing view to
 * bind directly. bind checks both children in order and throws a NullPointerException naming the
 * first missing one. A returned instance never holds null fields.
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
import com.fenvevo.merchant.reader.ui.views.SetupPagerView;

public final class SumupInstructionSetupPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerSteps;

  @NonNull
  public final SetupPagerView setupPager;

  private SumupInstructionSetupPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerSteps, @NonNull SetupPagerView setupPager) {
    this.rootView = rootView;
    this.containerSteps = containerSteps;
    this.setupPager = setupPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionSetupPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionSetupPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind receives the new root; the parent only provides layout
    // parameters.
    View root = inflater.inflate(R.layout.sumup_instruction_setup_pager, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionSetupPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container_steps;
      LinearLayout containerSteps = ViewBindings.findChildViewById(rootView, id);
      if (containerSteps == null) {
        break missingId;
      }

      // Reached only after container_steps was found, so a failure here reports setup_pager.
      id = R.id.setup_pager;
      SetupPagerView setupPager = ViewBindings.findChildViewById(rootView, id);
      if (setupPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new SumupInstructionSetupPagerBinding((RelativeLayout) rootView, containerSteps,
          setupPager);
    }
    // For example, if both children are absent, id is still R.id.container_steps, because the
    // block exits at the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
