/*
 * Wraps the receipt-list layout, a ConstraintLayout root holding one RecyclerView. inflate builds
 * the layout and passes it to bind, which looks up the list and returns a binding holding both
 * views, or throws naming the id it could not find.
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

public final class FragmentReceiptListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewReceipts;

  private FragmentReceiptListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewReceipts) {
    this.rootView = rootView;
    this.recyclerViewReceipts = recyclerViewReceipts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view by hand keeps root pointing at
    // the inflated layout rather than the parent, so bind receives the right view; attaching needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_receipt_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptListBinding bind(@NonNull View rootView) {
    int id;
    // A missing list breaks out of this labeled block to the error path below, with id still
    // holding the id that was looked up.
    missingId: {
      id = R.id.recyclerView_receipts;
      RecyclerView recyclerViewReceipts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReceipts == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout.
      return new FragmentReceiptListBinding((ConstraintLayout) rootView, recyclerViewReceipts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
