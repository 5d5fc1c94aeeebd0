/*
 * Binds the fragment_closing_list layout, whose only required child is the closings RecyclerView.
 * inflate builds the tree and calls bind. bind either returns a binding holding the root and that
 * list, or throws NullPointerException naming the missing ID.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class FragmentClosingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewClosings;

  private FragmentClosingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewClosings) {
    this.rootView = rootView;
    this.recyclerViewClosings = recyclerViewClosings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClosingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the returned root detached and ignores its XML layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClosingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_closing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClosingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing RecyclerView breaks here with id still set, so the message below can name it.
    missingId: {
      id = R.id.recyclerView_closings;
      RecyclerView recyclerViewClosings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewClosings == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails.
      return new FragmentClosingListBinding((ConstraintLayout) rootView, recyclerViewClosings);
    }
    // getResourceName turns the numeric ID into its readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
