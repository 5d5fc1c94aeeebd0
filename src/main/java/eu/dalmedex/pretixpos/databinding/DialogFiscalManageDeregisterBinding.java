/*
 * Inflates the dialog_fiscal_manage_deregister layout and binds a text input and a text view,
 * throwing NullPointerException that names the first required view not found.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import eu.dalmedex.pretixpos.R;

public final class DialogFiscalManageDeregisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputOld;

  /**
   * Looked up in bind just like inputOld, so a missing view stops binding instead of leaving this
   * field null.
   */
  @NonNull
  public final TextView textView26;

  private DialogFiscalManageDeregisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputOld, @NonNull TextView textView26) {
    this.rootView = rootView;
    this.inputOld = inputOld;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiscalManageDeregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with a null parent; the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiscalManageDeregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; when attachToParent is true the view is
    // added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fiscal_manage_deregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiscalManageDeregisterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the constructor call to the throw; id still holds the failed
    // lookup, for example R.id.textView26 when only that view is absent.
    missingId: {
      id = R.id.input_old;
      TextInputEditText inputOld = ViewBindings.findChildViewById(rootView, id);
      if (inputOld == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for a layout with a different
      // root type.
      return new DialogFiscalManageDeregisterBinding((LinearLayout) rootView, inputOld, textView26);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
