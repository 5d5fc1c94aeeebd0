/*
 * Holds typed references to the views of an option-selection screen whose root is a FrameLayout:
 * an amount text, a header text, a ConstraintLayout container, a SelectionsView, and two nested
 * bindings for an application label and a cancel button. Instances come only from bind, which
 * looks up each child by ID once. The fields are final and are read directly afterwards. getRoot
 * and getRootFrame return the same root.
 */
package com.s.ks;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sdk.component.SelectionsView;
import com.s.kr.ThemedTextView;
import com.stripe.cots.R;

public final class OptionSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final ThemedTextView amount;

  @NonNull
  public final ApplicationLabelBinding applicationLabel;

  @NonNull
  public final IncludedButtonBinding cancelButtonInclude;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ThemedTextView header;

  @NonNull
  public final SelectionsView selections;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private OptionSelectionBinding(@NonNull FrameLayout rootView, @NonNull ThemedTextView amount,
      @NonNull ApplicationLabelBinding applicationLabel, @NonNull IncludedButtonBinding cancelButtonInclude,
      @NonNull ConstraintLayout container, @NonNull ThemedTextView header,
      @NonNull SelectionsView selections) {
    this.rootFrame = rootView;
    this.amount = amount;
    this.applicationLabel = applicationLabel;
    this.cancelButtonInclude = cancelButtonInclude;
    this.container = container;
    this.header = header;
    this.selections = selections;
  }

  @NonNull
  public FrameLayout getRootFrame() {
    return rootFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootFrame;
  }

  @NonNull
  public static OptionSelectionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labeled block is left it names the view that was
    // not found. For example, if amount and the application label are found but the cancel include
    // is not, id still holds R.id.cancel_button_include at the throw.
    int id;
    // Left early with id set to the first missing view.
    missingId: {
      id = R.id.amount;
      ThemedTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.application_label;
      View applicationLabel = ViewBindings.findChildViewById(rootView, id);
      if (applicationLabel == null) {
        break missingId;
      }
      // The included layout gets its own binding. Its bind can throw for a view missing inside it,
      // and that happens before the remaining lookups here run.
      ApplicationLabelBinding binding_applicationLabel = ApplicationLabelBinding.bind(applicationLabel);

      id = R.id.cancel_button_include;
      View cancelButtonInclude = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonInclude == null) {
        break missingId;
      }
      IncludedButtonBinding binding_cancelButtonInclude = IncludedButtonBinding.bind(cancelButtonInclude);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      ThemedTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.selections;
      SelectionsView selections = ViewBindings.findChildViewById(rootView, id);
      if (selections == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new OptionSelectionBinding((FrameLayout) rootView, amount, binding_applicationLabel,
          binding_cancelButtonInclude, container, header, selections);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
