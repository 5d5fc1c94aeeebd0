/*
 * Inflates the dialog_export layout, finds two text inputs and a spinner by id, and throws
 * NullPointerException naming the first one it cannot find.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import eu.dalmedex.pretixpos.R;

/**
 * Holds the views found once in bind, so callers need no further lookups.
 */
public final class DialogExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputFirst;

  @NonNull
  public final TextInputEditText inputLast;

  @NonNull
  public final Spinner spinnerFormat;

  private DialogExportBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText inputFirst,
      @NonNull TextInputEditText inputLast, @NonNull Spinner spinnerFormat) {
    this.rootView = rootView;
    this.inputFirst = inputFirst;
    this.inputLast = inputLast;
    this.spinnerFormat = spinnerFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is not attached to any
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_export, parent, false);
    // The view is added only after inflation, and bind runs on it either way; parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so at a break it names the first view that was not found.
    int id;
    // Example: if input_first is found but input_last is not, the break leaves id at
    // R.id.input_last and the message names that resource.
    missingId: {
      id = R.id.input_first;
      TextInputEditText inputFirst = ViewBindings.findChildViewById(rootView, id);
      if (inputFirst == null) {
        break missingId;
      }

      id = R.id.input_last;
      TextInputEditText inputLast = ViewBindings.findChildViewById(rootView, id);
      if (inputLast == null) {
        break missingId;
      }

      id = R.id.spinner_format;
      Spinner spinnerFormat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFormat == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new DialogExportBinding((LinearLayout) rootView, inputFirst, inputLast, spinnerFormat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
