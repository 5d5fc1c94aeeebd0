/*
 * Gives typed access to the four views of the activity_nfcencode layout, and every one of them is
 * required. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * content, recyclerView, textView15 and topAppBar in that order, then either builds the binding or
 * throws with the name of the first missing id.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import eu.dalmedex.pretixpos.R;

public final class ActivityNfcencodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private: bind has already checked every argument for null before calling it.
   */
  private ActivityNfcencodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout content, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView15, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.content = content;
    this.recyclerView = recyclerView;
    this.textView15 = textView15;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcencodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcencodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root stays the layout's own root; adding it to parent is
    // done explicitly below, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_nfcencode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcencodeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    // Every lookup here is required, so any absent view ends the block; the cast of rootView in
    // the return throws ClassCastException if the root is not a CoordinatorLayout.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      return new ActivityNfcencodeBinding((CoordinatorLayout) rootView, content, recyclerView,
          textView15, topAppBar);
    }
    // Turns the failed id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
