/*
 * Inflates the dialog_fiscal_manage_pin layout and binds two text inputs, input_new and input_old,
 * throwing NullPointerException that names the first one not found.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import eu.dalmedex.pretixpos.R;

public final class DialogFiscalManagePinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before inputOld, so if both are missing the error names input_new.
   */
  @NonNull
  public final TextInputEditText inputNew;

  @NonNull
  public final TextInputEditText inputOld;

  private DialogFiscalManagePinBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputNew, @NonNull TextInputEditText inputOld) {
    this.rootView = rootView;
    this.inputNew = inputNew;
    this.inputOld = inputOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiscalManagePinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiscalManagePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still applies the parent's layout parameters; the addView
    // below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fiscal_manage_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiscalManagePinBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports exactly the view that was not found,
    // checked in the order input_new then input_old.
    missingId: {
      id = R.id.input_new;
      TextInputEditText inputNew = ViewBindings.findChildViewById(rootView, id);
      if (inputNew == null) {
        break missingId;
      }

      id = R.id.input_old;
      TextInputEditText inputOld = ViewBindings.findChildViewById(rootView, id);
      if (inputOld == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new DialogFiscalManagePinBinding((LinearLayout) rootView, inputNew, inputOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
