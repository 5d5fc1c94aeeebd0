/*
 * Holds typed references to the item_heading layout's root LinearLayout and its errorMessage and
 * heading text views. inflate always inflates without attaching, adds the root to the parent only
 * when asked, and then hands the root to bind. bind looks up each child by id and throws a
 * NullPointerException that names the first missing one.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class ItemHeadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView heading;

  private ItemHeadingBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMessage,
      @NonNull TextView heading) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.heading = heading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually means bind always receives the inflated
    // root itself. If attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.item_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out with id still holding the id that failed, so one
    // error path reports it.
    missingId: {
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other view type throws
      // ClassCastException.
      return new ItemHeadingBinding((LinearLayout) rootView, errorMessage, heading);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
