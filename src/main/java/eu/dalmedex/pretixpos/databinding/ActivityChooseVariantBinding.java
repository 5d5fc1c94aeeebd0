/*
 * Wraps the views of the activity_choose_variant layout in typed fields. Both inflate overloads
 * inflate the layout and pass its top view to bind. bind looks up each required child by id, then
 * either builds the binding or throws a NullPointerException that names the first id it could not
 * find.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class ActivityChooseVariantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView variants;

  private ActivityChooseVariantBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout root,
      @NonNull RecyclerView variants) {
    this.rootView = rootView;
    this.container = container;
    // root and rootView hold the same LinearLayout, because bind passes the top view for both.
    this.root = root;
    this.variants = variants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own top view rather than the
    // parent, which is what bind needs, so attaching is done by hand afterwards. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseVariantBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the id of the view that was not
    // found.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      LinearLayout root = (LinearLayout) rootView;

      id = R.id.variants;
      RecyclerView variants = ViewBindings.findChildViewById(rootView, id);
      if (variants == null) {
        break missingId;
      }

      return new ActivityChooseVariantBinding((LinearLayout) rootView, container, root, variants);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
