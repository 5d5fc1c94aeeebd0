/*
 * Binds the photo-capture screen's layout to typed fields. inflate loads the layout, and bind then
 * looks up ten child views by id under the CoordinatorLayout root and stores them in final fields,
 * so callers never search the view tree again. Both inflate overloads inflate the layout detached
 * and add it to a parent only afterwards, so bind always receives the same root view. If any
 * required child is absent, bind throws with the resource name of the first missing id, so a
 * mismatch between this class and the layout fails at bind time.
 */
package eu.dalmedex.libpretixui.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import eu.dalmedex.libpretixui.android.R$id;
import eu.dalmedex.libpretixui.android.R$layout;
import eu.dalmedex.libpretixui.android.uvc.UVCCameraTextureView;

public final class ActivityPhotoCaptureBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to CoordinatorLayout, so a layout with a
   * different top element fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btAccept;

  @NonNull
  public final ImageView btCapture;

  @NonNull
  public final ImageView btReject;

  @NonNull
  public final ConstraintLayout btRow;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Only bind fills this field, and only after a successful id lookup, so the layout must contain
   * a UVCCameraTextureView under uvcTexture for binding to succeed.
   */
  @NonNull
  public final UVCCameraTextureView uvcTexture;

  @NonNull
  public final PreviewView viewFinder;

  private ActivityPhotoCaptureBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btAccept,
      @NonNull ImageView btCapture, @NonNull ImageView btReject, @NonNull ConstraintLayout btRow,
      @NonNull ConstraintLayout content, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivPreview, @NonNull MaterialToolbar topAppBar,
      @NonNull UVCCameraTextureView uvcTexture, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btCapture = btCapture;
    this.btReject = btReject;
    this.btRow = btRow;
    this.content = content;
    this.frameLayout = frameLayout;
    this.ivPreview = ivPreview;
    this.topAppBar = topAppBar;
    this.uvcTexture = uvcTexture;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root keeps only
    // what the layout itself declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // done separately below, so bind always gets the inflated root rather than the parent.
    View root = inflater.inflate(R$layout.activity_photo_capture, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoCaptureBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Every failed lookup leaves id holding the id it was searching for and jumps past the return
    // statement to the throw.
    missingId: {
      id = R$id.btAccept;
      ImageView btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R$id.btCapture;
      ImageView btCapture = ViewBindings.findChildViewById(rootView, id);
      if (btCapture == null) {
        break missingId;
      }

      id = R$id.btReject;
      ImageView btReject = ViewBindings.findChildViewById(rootView, id);
      if (btReject == null) {
        break missingId;
      }

      id = R$id.btRow;
      ConstraintLayout btRow = ViewBindings.findChildViewById(rootView, id);
      if (btRow == null) {
        break missingId;
      }

      id = R$id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R$id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R$id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R$id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R$id.uvcTexture;
      UVCCameraTextureView uvcTexture = ViewBindings.findChildViewById(rootView, id);
      if (uvcTexture == null) {
        break missingId;
      }

      id = R$id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself is stored as rootView.
      return new ActivityPhotoCaptureBinding((CoordinatorLayout) rootView, btAccept, btCapture,
          btReject, btRow, content, frameLayout, ivPreview, topAppBar, uvcTexture, viewFinder);
    }
    // getResourceName turns the int id into a readable "package:id/name" string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
