/*
 * View binding for a layout whose root is a CoordinatorLayout holding a FragmentContainerView and
 * a MaterialToolbar. Both inflate overloads inflate without attaching, add the root to the parent
 * only when asked, and pass the view to bind. bind looks up each required child and throws an
 * exception naming the first id it cannot find.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import eu.dalmedex.pretixpos.R;

public final class ActivityGenericFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView content;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityGenericFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView content, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.content = content;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenericFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenericFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent. If
    // attachToParent is true with a null parent, the call fails on addView.
    View root = inflater.inflate(R.layout.activity_generic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenericFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return, and id still holds the id that was not found.
    missingId: {
      id = R.id.content;
      FragmentContainerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new ActivityGenericFragmentBinding((CoordinatorLayout) rootView, content, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
