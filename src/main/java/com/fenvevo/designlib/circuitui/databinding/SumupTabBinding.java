/*
 * Binds one tab item whose root is a LinearLayout holding a status indicator and a body-text
 * title. Both inflate overloads inflate the layout detached, optionally attach it to the given
 * parent, and pass the root to bind. bind resolves status_dot and then title by id, and casts the
 * root only once both are found.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpIndeterminate;
import com.fenvevo.designlib.circuitui.components.text.SumUpBodyText;

public final class SumupTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SumUpIndeterminate statusDot;

  @NonNull
  public final SumUpBodyText title;

  private SumupTabBinding(@NonNull final LinearLayout rootView,
      @NonNull final SumUpIndeterminate statusDot, @NonNull final SumUpBodyText title) {
    this.rootView = rootView;
    this.statusDot = statusDot;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupTabBinding inflate(@NonNull final LayoutInflater inflater) {
    // With no parent the root is detached and its root layout attributes are not yet applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupTabBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attach is false here so that attaching happens only through addView below, and only when
    // requested.
    final View root = inflater.inflate(R.layout.sumup_tab, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupTabBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.status_dot;
      final SumUpIndeterminate statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.title;
      final SumUpBodyText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after both lookups, so a missing child is reported
      // first; a wrong root type throws ClassCastException only when both children exist.
      return new SumupTabBinding((LinearLayout) rootView, statusDot, title);
    }
    // If title is absent, id equals R.id.title here and the message reads "Missing required view
    // with ID: " followed by that id's full resource name in package:type/entry form.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
