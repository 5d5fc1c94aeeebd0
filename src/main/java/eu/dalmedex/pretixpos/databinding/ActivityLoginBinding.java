/*
 * Holds typed references to the login screen's views and creates them either by inflating the
 * login layout or by binding an already inflated view tree. Both inflate overloads end in bind. It
 * looks up each required child by id and throws if one is absent, so a returned binding always has
 * every field set.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * This is the view handed to bind and returned by getRoot. It is the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSync;

  @NonNull
  public final RecyclerView recyclerViewCashiers;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textViewDevice;

  @NonNull
  public final TextView textViewEmpty;

  @NonNull
  public final TextView textViewStatus;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSync,
      @NonNull RecyclerView recyclerViewCashiers, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textViewDevice, @NonNull TextView textViewEmpty,
      @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.buttonSync = buttonSync;
    this.recyclerViewCashiers = recyclerViewCashiers;
    this.rootLayout = rootLayout;
    this.textViewDevice = textViewDevice;
    this.textViewEmpty = textViewEmpty;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the returned views are not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching is then done by hand. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a failed one can be named in the exception below.
    int id;
    missingId: {
      id = R.id.button_sync;
      Button buttonSync = ViewBindings.findChildViewById(rootView, id);
      if (buttonSync == null) {
        break missingId;
      }

      id = R.id.recyclerView_cashiers;
      RecyclerView recyclerViewCashiers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCashiers == null) {
        break missingId;
      }

      // The root itself serves as rootLayout. The cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textView_device;
      TextView textViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (textViewDevice == null) {
        break missingId;
      }

      id = R.id.textView_empty;
      TextView textViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmpty == null) {
        break missingId;
      }

      id = R.id.textView_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, buttonSync,
          recyclerViewCashiers, rootLayout, textViewDevice, textViewEmpty, textViewStatus);
    }
    // id still holds the last attempted lookup. For example, if textView_device is absent, the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
