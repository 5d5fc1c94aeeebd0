/*
 * Binds the reset instruction layout, whose root is kept as a plain View so any root type is
 * accepted. Only the RecyclerView is required. The two guidelines, the image and the two text
 * views are stored as they are found, and each may be null. The inflate overloads create the root,
 * optionally attach it, and delegate to bind, which throws only when the RecyclerView is missing.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupInstructionHomeResetBtBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the bound layout has no guideline_left; callers must check before use, as they must
   * for the other nullable fields.
   */
  @Nullable
  public final Guideline guidelineLeft;

  @Nullable
  public final Guideline guidelineRight;

  @Nullable
  public final ImageView imageView;

  @Nullable
  public final TextView instructionMessage;

  @Nullable
  public final TextView instructionTitle;

  @NonNull
  public final RecyclerView resetBtRecyclerView;

  private SumupInstructionHomeResetBtBinding(@NonNull View rootView,
      @Nullable Guideline guidelineLeft, @Nullable Guideline guidelineRight,
      @Nullable ImageView imageView, @Nullable TextView instructionMessage,
      @Nullable TextView instructionTitle, @NonNull RecyclerView resetBtRecyclerView) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageView = imageView;
    this.instructionMessage = instructionMessage;
    this.instructionTitle = instructionTitle;
    this.resetBtRecyclerView = resetBtRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupInstructionHomeResetBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupInstructionHomeResetBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the root view; attachment, when asked for,
    // happens next.
    View root = inflater.inflate(R.layout.sumup_instruction_home_reset_bt, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupInstructionHomeResetBtBinding bind(@NonNull View rootView) {
    // Only the recycler view is required; the other views may be absent in some layout variants.
    Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, R.id.guideline_left);
    // Each optional lookup simply yields null on a miss; none of them stops binding or throws.
    Guideline guidelineRight = ViewBindings.findChildViewById(rootView, R.id.guideline_right);
    ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
    TextView instructionMessage = ViewBindings.findChildViewById(rootView, R.id.instruction_message);
    TextView instructionTitle = ViewBindings.findChildViewById(rootView, R.id.instruction_title);

    // This is the single check that can fail, so it runs after the optional lookups. Those lookups
    // have no side effects, so their order does not matter.
    int id = R.id.reset_bt_recycler_view;
    RecyclerView resetBtRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (resetBtRecyclerView == null) {
      // Produces a message such as one ending in package:id/reset_bt_recycler_view, using the
      // resource name of the missing ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No cast is needed because the field is typed as View, unlike bindings that require a
    // specific root class.
    return new SumupInstructionHomeResetBtBinding(rootView, guidelineLeft, guidelineRight,
        imageView, instructionMessage, instructionTitle, resetBtRecyclerView);
  }
}
