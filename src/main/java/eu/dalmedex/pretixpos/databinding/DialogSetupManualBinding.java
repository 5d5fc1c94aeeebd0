/*
 * Wraps the manual setup dialog layout, a LinearLayout holding two text inputs for a token and a
 * URI, in an object with typed fields for them. The inflate methods build the tree and call bind,
 * which finds both inputs by ID and throws if either is absent.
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

public final class DialogSetupManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputToken;

  @NonNull
  public final TextInputEditText inputUri;

  private DialogSetupManualBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputToken, @NonNull TextInputEditText inputUri) {
    this.rootView = rootView;
    this.inputToken = inputToken;
    this.inputUri = inputUri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetupManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetupManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setup_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetupManualBinding bind(@NonNull View rootView) {
    // On the first missing view, `id` holds its resource ID for the error message.
    int id;
    missingId: {
      // The resource IDs are the underscore names from the layout, and the fields take camel-case
      // forms of them.
      id = R.id.input_token;
      TextInputEditText inputToken = ViewBindings.findChildViewById(rootView, id);
      if (inputToken == null) {
        break missingId;
      }

      // This line is reached only if input_token was found, so the message never names input_uri
      // while input_token is also missing.
      id = R.id.input_uri;
      TextInputEditText inputUri = ViewBindings.findChildViewById(rootView, id);
      if (inputUri == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogSetupManualBinding((LinearLayout) rootView, inputToken, inputUri);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
