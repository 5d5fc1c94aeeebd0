/*
 * Binds the tooltip layout, a ConstraintLayout root with text and image children plus a constraint
 * barrier. The inflate overloads inflate detached, optionally attach to a parent and hand the root
 * to bind. bind resolves seven children by id in a fixed order, stops at the first one missing,
 * and only then casts the root. The binding holds the root and all seven children as fields, so a
 * tooltip's texts and dismiss control are reached without further lookups.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupTooltipBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper, not a drawn widget, yet bind still requires it; a
   * layout without the barrier id fails to bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView tooltipDescription;

  @NonNull
  public final AppCompatImageView tooltipDismiss;

  @NonNull
  public final TextView tooltipNext;

  @NonNull
  public final TextView tooltipSteps;

  @NonNull
  public final TextView tooltipTitle;

  @NonNull
  public final AppCompatImageView tooltipTitleIcon;

  private SumupTooltipBinding(
      @NonNull final androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull final Barrier barrier, @NonNull final TextView tooltipDescription,
      @NonNull final AppCompatImageView tooltipDismiss, @NonNull final TextView tooltipNext,
      @NonNull final TextView tooltipSteps, @NonNull final TextView tooltipTitle,
      @NonNull final AppCompatImageView tooltipTitleIcon) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.tooltipDescription = tooltipDescription;
    this.tooltipDismiss = tooltipDismiss;
    this.tooltipNext = tooltipNext;
    this.tooltipSteps = tooltipSteps;
    this.tooltipTitle = tooltipTitle;
    this.tooltipTitleIcon = tooltipTitleIcon;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupTooltipBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent is given, so the returned tooltip root is detached and its root layout attributes
    // are not yet applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupTooltipBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach false lets the inflater produce layout params for the parent's
    // type, while attaching stays under the flag below.
    final View root = inflater.inflate(R.layout.sumup_tooltip, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupTooltipBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The barrier is looked up first, so when it and other ids are absent, the barrier is the
      // one reported.
      id = R.id.barrier;
      final Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.tooltip_description;
      final TextView tooltipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDescription == null) {
        break missingId;
      }

      id = R.id.tooltip_dismiss;
      final AppCompatImageView tooltipDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDismiss == null) {
        break missingId;
      }

      id = R.id.tooltip_next;
      final TextView tooltipNext = ViewBindings.findChildViewById(rootView, id);
      if (tooltipNext == null) {
        break missingId;
      }

      id = R.id.tooltip_steps;
      final TextView tooltipSteps = ViewBindings.findChildViewById(rootView, id);
      if (tooltipSteps == null) {
        break missingId;
      }

      id = R.id.tooltip_title;
      final TextView tooltipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitle == null) {
        break missingId;
      }

      id = R.id.tooltip_title_icon;
      final AppCompatImageView tooltipTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTitleIcon == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven lookups succeed; a root of another
      // type then throws ClassCastException.
      return new SumupTooltipBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, barrier, tooltipDescription, tooltipDismiss, tooltipNext, tooltipSteps, tooltipTitle, tooltipTitleIcon);
    }
    // With tooltip_steps missing, the fifth lookup breaks out, id holds R.id.tooltip_steps for the
    // message, and tooltip_title and tooltip_title_icon are never looked up.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
