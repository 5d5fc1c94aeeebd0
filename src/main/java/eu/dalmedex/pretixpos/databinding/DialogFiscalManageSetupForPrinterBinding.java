/*
 * Holds the dialog_fiscal_manage_setup_for_printer layout root together with its text input and
 * its textView26 view, so dialog code can use them without repeated lookups. Inflation goes
 * through bind, which checks that both children exist under the root before building the object. A
 * layout missing either one yields a NullPointerException naming that ID rather than a half-filled
 * binding.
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

public final class DialogFiscalManageSetupForPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputOld;

  @NonNull
  public final TextView textView26;

  private DialogFiscalManageSetupForPrinterBinding(@NonNull LinearLayout rootView,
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
  public static DialogFiscalManageSetupForPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiscalManageSetupForPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lets the inflater build fitting layout params for the root, and attaching
    // waits for the flag check below.
    View root = inflater.inflate(R.layout.dialog_fiscal_manage_setup_for_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiscalManageSetupForPrinterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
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

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new DialogFiscalManageSetupForPrinterBinding((LinearLayout) rootView, inputOld,
          textView26);
    }
    // getResourceName turns the numeric ID into its package-qualified name for the message, and
    // itself throws if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
