/*
 * Holds direct references to the views of the receipt-selection layout: two buttons, an email
 * input with its TextInputLayout, two TextViews and a ConstraintLayout, inside a LinearLayout
 * root. Both inflate forms inflate without attaching, optionally add the view to the parent, and
 * call bind. bind looks up each child by id in a fixed order. It builds the binding only if every
 * lookup succeeds, and otherwise throws naming the first absent id. The root field and getRoot()
 * return the same LinearLayout.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.dalmedex.pretixpos.R;

public final class ActivitySelectReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNO;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Same object as rootView, obtained by casting in bind rather than by lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextInputEditText teEmail;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  private ActivitySelectReceiptBinding(@NonNull LinearLayout rootView, @NonNull Button btnNO,
      @NonNull Button btnOK, @NonNull ConstraintLayout container, @NonNull LinearLayout root,
      @NonNull TextInputEditText teEmail, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView textView28, @NonNull TextView textView29) {
    this.rootView = rootView;
    this.btnNO = btnNO;
    this.btnOK = btnOK;
    this.container = container;
    this.root = root;
    this.teEmail = teEmail;
    this.textInputLayout = textInputLayout;
    this.textView28 = textView28;
    this.textView29 = textView29;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes from XML are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ActivitySelectReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that inflate returns the layout root for bind. A true
    // attachToParent with a null parent throws a NullPointerException at addView below.
    final View view = inflater.inflate(R.layout.activity_select_receipt, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivitySelectReceiptBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // The checks run in this order, so if btnNO and btnOK are both absent the error names btnNO.
      id = R.id.btnNO;
      // findChildViewById searches the descendants of rootView, not rootView itself, so views
      // nested inside the container are still found.
      Button btnNO = ViewBindings.findChildViewById(rootView, id);
      if (btnNO == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      // This id comes from another package's R class, while every other id here comes from this
      // app's R.
      id = com.fenvevo.identity.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.te_email;
      TextInputEditText teEmail = ViewBindings.findChildViewById(rootView, id);
      if (teEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      // teEmail and textInputLayout are found independently from rootView, and either one being
      // absent fails the whole bind.
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      return new ActivitySelectReceiptBinding((LinearLayout) rootView, btnNO, btnOK, container,
          root, teEmail, textInputLayout, textView28, textView29);
    }
    // id still holds the id whose lookup failed. For example, if only textView29 is absent, the
    // message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
