/*
 * Binds the status line layout, which is inflated straight into a parent supplied by the caller
 * rather than into a root of its own. The only inflate overload attaches the layout's content to
 * parent and then binds parent, so getRoot returns the caller's container and the icon and text
 * are looked up among its children. bind accepts any View as root and requires two ids.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupStatusLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView statusLineIcon;

  @NonNull
  public final View statusLineText;

  private SumupStatusLineBinding(@NonNull final View rootView,
      @NonNull final ImageView statusLineIcon, @NonNull final View statusLineText) {
    this.rootView = rootView;
    this.statusLineIcon = statusLineIcon;
    this.statusLineText = statusLineText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupStatusLineBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // parent is mandatory because the binding has no root of its own; without it there is nothing
    // to inflate into or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to the non-null parent, so no separate addView
    // is needed; calling this twice on one parent adds the content twice.
    inflater.inflate(R.layout.sumup_status_line, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupStatusLineBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.status_line_icon;
      final ImageView statusLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusLineIcon == null) {
        break missingId;
      }

      id = R.id.status_line_text;
      final View statusLineText = ViewBindings.findChildViewById(rootView, id);
      if (statusLineText == null) {
        break missingId;
      }

      // The root is stored uncast, so any View type works once both children are found;
      // statusLineText is kept as a plain View, so text APIs need a cast by the caller.
      return new SumupStatusLineBinding(rootView, statusLineIcon, statusLineText);
    }
    // If status_line_icon is missing, id still holds it, status_line_text is never looked up, and
    // the message names the icon's id.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
