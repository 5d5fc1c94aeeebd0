/*
 * Binds the setup layout, which combines two required containers with two optional guidelines.
 * bind, fed by either inflate overload, checks the containers in order and throws naming the first
 * one absent. It then looks up the guidelines without checks, so either may be null. The root is
 * kept as a plain View and is not cast.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupFragmentSetupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout containerButtons;

  @NonNull
  public final LinearLayout containerInstructions;

  /**
   * Null when no descendant of the root has this ID, so callers must check it before use.
   */
  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineRight;

  private SumupFragmentSetupBinding(@NonNull View rootView, @NonNull LinearLayout containerButtons,
      @NonNull LinearLayout containerInstructions, @Nullable Guideline guidelineLeft,
      @Nullable Guideline guidelineRight) {
    this.rootView = rootView;
    this.containerButtons = containerButtons;
    this.containerInstructions = containerInstructions;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupFragmentSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupFragmentSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent may be null; it only serves to build layout parameters, and attaching happens
    // afterwards through addView.
    View root = inflater.inflate(R.layout.sumup_fragment_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupFragmentSetupBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds that view's ID.
    int id;
    // Only the two container lookups can break out of this block; the guideline lookups after them
    // cannot fail.
    missingId: {
      id = R.id.container_buttons;
      LinearLayout containerButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerButtons == null) {
        break missingId;
      }

      id = R.id.container_instructions;
      LinearLayout containerInstructions = ViewBindings.findChildViewById(rootView, id);
      if (containerInstructions == null) {
        break missingId;
      }

      // Guidelines are looked up only after both containers are found, and they are passed on even
      // when null.
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, R.id.guideline_left);
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, R.id.guideline_right);

      return new SumupFragmentSetupBinding(rootView, containerButtons, containerInstructions,
          guidelineLeft, guidelineRight);
    }
    // Reached only when a container lookup returned null, so id still holds that container's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
