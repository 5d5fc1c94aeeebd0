/*
 * View binding for the last-orders screen. A CoordinatorLayout root holds a MaterialToolbar, a
 * LinearLayout content area, a FragmentContainerView for the list and, in some layouts, a
 * FrameLayout detail container. inflate inflates detached, adds the root to the parent only on
 * request, then calls bind. bind requires content, list_container and topAppBar and throws naming
 * the first one missing. It accepts a layout without detail_container and leaves that field null.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import eu.dalmedex.pretixpos.R;

public final class ActivityLastOrdersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Null when the inflated layout has no detail_container, so callers must check before use.
   */
  @Nullable
  public final FrameLayout detailContainer;

  @NonNull
  public final FragmentContainerView listContainer;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityLastOrdersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout content, @Nullable FrameLayout detailContainer,
      @NonNull FragmentContainerView listContainer, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.content = content;
    this.detailContainer = detailContainer;
    this.listContainer = listContainer;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the CoordinatorLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.activity_last_orders, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Optional view, only present in some layout variants
      id = R.id.detail_container;
      // No null check here. The next step overwrites id, so a missing detail container never
      // reaches the exception message.
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.list_container;
      FragmentContainerView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // detailContainer may be null here; the other three views were checked above.
      return new ActivityLastOrdersBinding((CoordinatorLayout) rootView, content, detailContainer,
          listContainer, topAppBar);
    }
    // The resource name, for example "eu.dalmedex.pretixpos:id/list_container", identifies the
    // missing required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
