/*
 * Binds a list-item layout whose FrameLayout root wraps one ListItemButton. inflate creates the
 * layout, optionally adds it to a parent, then hands the root to bind.
 */
package com.s.ks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.widget.ListItemButton;
import com.stripe.cots.R;

public final class OptionSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final ListItemButton button;

  private OptionSelectionListItemBinding(@NonNull FrameLayout rootView, @NonNull ListItemButton button) {
    this.rootFrame = rootView;
    this.button = button;
  }

  @NonNull
  public FrameLayout getRootFrame() {
    return rootFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  @NonNull
  public static OptionSelectionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot set to false, so parent only supplies layout parameters.
    // Attaching is done below by addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.stripe_terminal_option_selection_list_item_layout, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSelectionListItemBinding bind(@NonNull View rootView) {
    int id;
    // Left early with id set to the first missing view.
    missingId: {
      id = R.id.item_button;
      ListItemButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException.
      return new OptionSelectionListItemBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
