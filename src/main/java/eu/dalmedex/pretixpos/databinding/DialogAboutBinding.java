/*
 * Inflates or binds a layout whose root is a scroll view holding one required text view, and
 * throws NullPointerException when that text view is missing.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The same object as rootView, because the layout's root is itself this scroll view.
   */
  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final TextView aboutText;

  private DialogAboutBinding(@NonNull ScrollView rootView, @NonNull ScrollView ScrollView1,
      @NonNull TextView aboutText) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.aboutText = aboutText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout parameters; the view
    // is then added by hand, so passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    ScrollView ScrollView1 = (ScrollView) rootView;

    int id;
    // A missing view breaks out of this block with id still naming that view, so the exception
    // reports its resource name.
    missingId: {
      id = R.id.aboutText;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      return new DialogAboutBinding((ScrollView) rootView, ScrollView1, aboutText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
