/*
 * Binds the reset-option screen layout to typed fields. Both inflate overloads build the view tree
 * from the layout resource and pass it to bind, which finds each child by ID and hands the results
 * to the private constructor. The connect button, header bar, recycler view and both text views
 * are required; a missing one aborts with a NullPointerException that names it. The four
 * guidelines are optional and stay null when absent. getRoot returns the root ConstraintLayout.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.designlib.circuitui.components.SumUpHeaderBar;
import com.fenvevo.merchant.reader.R;

public final class SumupFragmentBtResetOptionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SumUpButton btnConnect;

  /**
   * Nullable because bind stores this lookup's result unchecked, as it does for the other three
   * guidelines; callers must handle null.
   */
  @Nullable
  public final Guideline guidelineLeftBtn;

  @Nullable
  public final Guideline guidelineLeftResetOption;

  @Nullable
  public final Guideline guidelineRightBtn;

  @Nullable
  public final Guideline guidelineRightResetOption;

  @NonNull
  public final SumUpHeaderBar headerBar;

  @NonNull
  public final RecyclerView rvResetOption;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after all required views are confirmed non-null.
   */
  private SumupFragmentBtResetOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SumUpButton btnConnect, @Nullable Guideline guidelineLeftBtn,
      @Nullable Guideline guidelineLeftResetOption, @Nullable Guideline guidelineRightBtn,
      @Nullable Guideline guidelineRightResetOption, @NonNull SumUpHeaderBar headerBar,
      @NonNull RecyclerView rvResetOption, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.guidelineLeftBtn = guidelineLeftBtn;
    this.guidelineLeftResetOption = guidelineLeftResetOption;
    this.guidelineRightBtn = guidelineRightBtn;
    this.guidelineRightResetOption = guidelineRightResetOption;
    this.headerBar = headerBar;
    this.rvResetOption = rvResetOption;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupFragmentBtResetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupFragmentBtResetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the layout's own root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.sumup_fragment_bt_reset_option, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupFragmentBtResetOptionBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is updated before each lookup so the break leaves it naming the view that was missing;
      // e.g. with btn_connect present but header_bar absent, the message names header_bar.
      id = R.id.btn_connect;
      SumUpButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      // Guideline lookups never break; id is reassigned before any later break, so only required
      // views are ever reported.
      id = R.id.guideline_left_btn;
      Guideline guidelineLeftBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_left_reset_option;
      Guideline guidelineLeftResetOption = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_right_btn;
      Guideline guidelineRightBtn = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline_right_reset_option;
      Guideline guidelineRightResetOption = ViewBindings.findChildViewById(rootView, id);

      id = R.id.header_bar;
      SumUpHeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.rv_reset_option;
      RecyclerView rvResetOption = ViewBindings.findChildViewById(rootView, id);
      if (rvResetOption == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new SumupFragmentBtResetOptionBinding((ConstraintLayout) rootView, btnConnect,
          guidelineLeftBtn, guidelineLeftResetOption, guidelineRightBtn, guidelineRightResetOption,
          headerBar, rvResetOption, tvDescription, tvTitle);
    }
    // Reached only through a break; the numeric ID is turned into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
