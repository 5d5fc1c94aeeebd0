/*
 * Wraps the dialog_fiscal_manage_puk layout root and its two text inputs in one object, so callers
 * reach the fields without their own lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind finds each required child by ID and throws as soon as one is absent, and
 * getRoot returns the LinearLayout that the dialog shows.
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

public final class DialogFiscalManagePukBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputNew;

  @NonNull
  public final TextInputEditText inputOld;

  private DialogFiscalManagePukBinding(@NonNull LinearLayout rootView,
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
  public static DialogFiscalManagePukBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must place the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiscalManagePukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fiscal_manage_puk, parent, false);
    // The inflater was given false, so attaching happens here instead; a true flag with a null
    // parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiscalManagePukBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The lookups run in this order, so when both inputs are absent the error names input_new.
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

      return new DialogFiscalManagePukBinding((LinearLayout) rootView, inputNew, inputOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
