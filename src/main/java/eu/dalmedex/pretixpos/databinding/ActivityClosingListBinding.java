/*
 * Binds the activity_closing_list layout to typed fields. inflate creates the view without
 * attaching it, adds it to the parent only on request, then bind looks up the one required child;
 * the root view itself doubles as the activityClosingList field.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class ActivityClosingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityClosingList;

  @NonNull
  public final FrameLayout listContainer;

  private ActivityClosingListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityClosingList, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.activityClosingList = activityClosingList;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClosingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClosingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the addView below is the single place the
    // view joins the parent; the parent otherwise only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_closing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClosingListBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout and reused as activityClosingList, so rootView and that
    // field name one object; a root of another view type makes the cast throw ClassCastException.
    LinearLayout id = (LinearLayout) rootView;

    // list_container must exist under the root. When it is missing, the resource name is looked up
    // so the exception names the absent id instead of a bare number.
    int id_list_container = R.id.list_container;
    FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id_list_container);
    if (listContainer == null) {
      String missingId = rootView.getResources().getResourceName(id_list_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityClosingListBinding((LinearLayout) rootView, id, listContainer);
  }
}
