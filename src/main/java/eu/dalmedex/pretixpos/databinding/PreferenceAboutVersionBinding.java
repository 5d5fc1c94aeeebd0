/*
 * Binds the preference_about_version layout directly, without data binding. inflate builds the
 * view tree, and bind looks up the logo image, the name text and the platform summary text, then
 * wraps them with the ConstraintLayout root. bind fails fast with a NullPointerException naming
 * the first id it cannot find. Renaming or removing any of these ids in the layout therefore
 * breaks every caller.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class PreferenceAboutVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView summary;

  private PreferenceAboutVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appLogo, @NonNull TextView appName, @NonNull TextView summary) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appName = appName;
    this.summary = summary;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceAboutVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceAboutVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so bind always gets the layout's
    // own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_about_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceAboutVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the missing view; views are
    // checked as logo, name, then summary.
    missingId: {
      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws.
      return new PreferenceAboutVersionBinding((ConstraintLayout) rootView, appLogo, appName,
          summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
