/*
 * Binds the dialog_fiscal_manage_unblock layout to typed references for its two text inputs,
 * inputPin and inputPuk, plus the LinearLayout root. Both inflate overloads end in bind. bind
 * confirms that each input exists under the root and then builds the holder with final fields, so
 * a returned binding always carries both inputs.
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

public final class DialogFiscalManageUnblockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputPin;

  @NonNull
  public final TextInputEditText inputPuk;

  private DialogFiscalManageUnblockBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputPin, @NonNull TextInputEditText inputPuk) {
    this.rootView = rootView;
    this.inputPin = inputPin;
    this.inputPuk = inputPuk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiscalManageUnblockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so nothing is attached and no parent layout params
    // are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiscalManageUnblockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fiscal_manage_unblock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiscalManageUnblockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // Each lookup sets id before it searches, which lets the shared throw below report whichever
      // view was not found; with only input_puk absent, the message names input_puk.
      id = R.id.input_pin;
      TextInputEditText inputPin = ViewBindings.findChildViewById(rootView, id);
      if (inputPin == null) {
        break missingId;
      }

      id = R.id.input_puk;
      TextInputEditText inputPuk = ViewBindings.findChildViewById(rootView, id);
      if (inputPuk == null) {
        break missingId;
      }

      return new DialogFiscalManageUnblockBinding((LinearLayout) rootView, inputPin, inputPuk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
