/*
 * Inflates the dialog_fiscal_manage_ctss layout and binds its single text input, throwing
 * NullPointerException if that input is absent.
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

public final class DialogFiscalManageCtssBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputOld;

  private DialogFiscalManageCtssBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputOld) {
    this.rootView = rootView;
    this.inputOld = inputOld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiscalManageCtssBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiscalManageCtssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching is a separate
    // addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fiscal_manage_ctss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiscalManageCtssBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only possible failure is input_old, whose resource name goes into
    // the exception message.
    missingId: {
      id = R.id.input_old;
      TextInputEditText inputOld = ViewBindings.findChildViewById(rootView, id);
      if (inputOld == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is some
      // other view type.
      return new DialogFiscalManageCtssBinding((LinearLayout) rootView, inputOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
