/*
 * Binds a single-choice payment-type row whose root is a CheckableConstraintLayout, exposing a
 * radio button, two text views and the root again as wrap. inflate always routes through bind,
 * which requires all three child views to exist below the root.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.preferences.CheckableConstraintLayout;

public final class SelectDialogSinglechoicePaymenttypeBinding implements ViewBinding {
  @NonNull
  private final CheckableConstraintLayout rootView;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView text;

  /**
   * Refers to the same object as rootView, so callers can reach the checkable root through a field
   * as well as through getRoot.
   */
  @NonNull
  public final CheckableConstraintLayout wrap;

  private SelectDialogSinglechoicePaymenttypeBinding(@NonNull CheckableConstraintLayout rootView,
      @NonNull RadioButton radio, @NonNull TextView subtitle, @NonNull TextView text,
      @NonNull CheckableConstraintLayout wrap) {
    this.rootView = rootView;
    this.radio = radio;
    this.subtitle = subtitle;
    this.text = text;
    this.wrap = wrap;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDialogSinglechoicePaymenttypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDialogSinglechoicePaymenttypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_dialog_singlechoice_paymenttype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDialogSinglechoicePaymenttypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both radio and text are missing, the exception names only the radio id, because the
      // block is left at the first failure.
      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // wrap is not searched for like the other views, since the child lookup never returns the
      // root itself; the cast instead requires the root to be a CheckableConstraintLayout and
      // throws ClassCastException otherwise.
      CheckableConstraintLayout wrap = (CheckableConstraintLayout) rootView;

      return new SelectDialogSinglechoicePaymenttypeBinding((CheckableConstraintLayout) rootView,
          radio, subtitle, text, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
