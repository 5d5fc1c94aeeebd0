/*
 * Binds the keyboard-button layout. inflate creates the layout, optionally attaches it to a
 * parent, and passes the root to bind. bind finds the image and text children by ID and stores
 * them, with the root, in final fields. The root also serves as the ripple container, so it must
 * be a RelativeLayout. A missing child ends in a NullPointerException that names the absent ID.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class ViewKeyboardButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView keyboardButtonImageview;

  @NonNull
  public final TextView keyboardButtonTextview;

  @NonNull
  public final RelativeLayout pinCodeKeyboardButtonRipple;

  private ViewKeyboardButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView keyboardButtonImageview, @NonNull TextView keyboardButtonTextview,
      @NonNull RelativeLayout pinCodeKeyboardButtonRipple) {
    this.rootView = rootView;
    this.keyboardButtonImageview = keyboardButtonImageview;
    this.keyboardButtonTextview = keyboardButtonTextview;
    this.pinCodeKeyboardButtonRipple = pinCodeKeyboardButtonRipple;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterwards; passing
    // attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.view_keyboard_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the missing
    // resource ID, which the code after the block puts into the exception message.
    missingId: {
      id = R.id.keyboard_button_imageview;
      ImageView keyboardButtonImageview = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButtonImageview == null) {
        break missingId;
      }

      id = R.id.keyboard_button_textview;
      TextView keyboardButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButtonTextview == null) {
        break missingId;
      }

      // The root view itself is the ripple layout; the cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      RelativeLayout pinCodeKeyboardButtonRipple = (RelativeLayout) rootView;

      return new ViewKeyboardButtonBinding((RelativeLayout) rootView, keyboardButtonImageview,
          keyboardButtonTextview, pinCodeKeyboardButtonRipple);
    }
    // Reached only when a child lookup fails; getResourceName gives the full package:type/name
    // form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
