/*
 * Inflates the dialog_fiscal_manage_export layout and binds a text input and a switch by id,
 * throwing NullPointerException that names the first one missing.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import eu.dalmedex.pretixpos.R;

public final class DialogFiscalManageExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputOld;

  /**
   * An android.widget.Switch found by id swDelete; bind fails if the layout has no such view.
   */
  @NonNull
  public final Switch swDelete;

  private DialogFiscalManageExportBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputOld, @NonNull Switch swDelete) {
    this.rootView = rootView;
    this.inputOld = inputOld;
    this.swDelete = swDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiscalManageExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiscalManageExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters during inflation; attaching happens through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fiscal_manage_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiscalManageExportBinding bind(@NonNull View rootView) {
    int id;
    // Example: if input_old exists but swDelete does not, the second break leaves id at
    // R.id.swDelete and the exception message names that resource.
    missingId: {
      id = R.id.input_old;
      TextInputEditText inputOld = ViewBindings.findChildViewById(rootView, id);
      if (inputOld == null) {
        break missingId;
      }

      id = R.id.swDelete;
      Switch swDelete = ViewBindings.findChildViewById(rootView, id);
      if (swDelete == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogFiscalManageExportBinding((LinearLayout) rootView, inputOld, swDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
