/*
 * Binds the fragment_order_list layout. Its two required views are the orders RecyclerView and the
 * SwipeRefreshLayout around the pull-to-refresh gesture. inflate creates the tree and calls bind.
 * bind resolves both IDs beneath the root and returns a binding only when both are present.
 * Otherwise it throws NullPointerException naming the first ID that was not found.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewOrders;

  @NonNull
  public final SwipeRefreshLayout swipeOrders;

  private FragmentOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewOrders, @NonNull SwipeRefreshLayout swipeOrders) {
    this.rootView = rootView;
    this.recyclerViewOrders = recyclerViewOrders;
    this.swipeOrders = swipeOrders;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached, and its XML layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so callers passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id naming the missing view. The RecyclerView
    // is checked first, so it is reported when both are absent.
    missingId: {
      id = R.id.recyclerView_orders;
      RecyclerView recyclerViewOrders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOrders == null) {
        break missingId;
      }

      id = R.id.swipe_orders;
      SwipeRefreshLayout swipeOrders = ViewBindings.findChildViewById(rootView, id);
      if (swipeOrders == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentOrderListBinding((ConstraintLayout) rootView, recyclerViewOrders,
          swipeOrders);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
