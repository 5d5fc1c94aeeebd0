/*
 * Binds a section-header layout: a ConstraintLayout root holding one ThemedTextView, exposed as
 * headerContent. An instance is created either by inflate or by binding an existing view.
 */
package com.s.ks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.ThemedTextView;
import com.stripe.cots.R;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ThemedTextView headerContent;

  private SectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemedTextView headerContent) {
    this.rootLayout = rootView;
    this.headerContent = headerContent;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false lets parent supply layout parameters without adding
    // the view. addView below does the attaching, so the view is added at most once.
    View root = inflater.inflate(R.layout.stripe_terminal_non_card_payment_method_section_header, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Left early with id set to the first missing view.
    missingId: {
      id = R.id.header_content;
      ThemedTextView headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      // Reached only after header_content has been found. The root must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new SectionHeaderBinding((ConstraintLayout) rootView, headerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
