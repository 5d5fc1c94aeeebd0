/*
 * Binds the dialog_foreground_notice layout. inflate builds the view tree and hands it to bind,
 * which looks up the OK button, the image and the text by id and wraps them with the root, cast to
 * ConstraintLayout. If any of them is missing, a NullPointerException names its resource.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class DialogForegroundNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView35;

  private DialogForegroundNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonOK, @NonNull ImageView imageView10, @NonNull TextView textView35) {
    this.rootView = rootView;
    this.buttonOK = buttonOK;
    this.imageView10 = imageView10;
    this.textView35 = textView35;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForegroundNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForegroundNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and is added to the parent only when asked. If
    // attachToParent is true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_foreground_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForegroundNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still set to the view that was not found. The
    // error message therefore names the first missing view, checked in the order button, image,
    // text.
    missingId: {
      id = R.id.buttonOK;
      Button buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed in is not a ConstraintLayout.
      return new DialogForegroundNoticeBinding((ConstraintLayout) rootView, buttonOK, imageView10,
          textView35);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
