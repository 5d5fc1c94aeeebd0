/*
 * Wraps the activity_deprovisioning layout so callers reach its views as typed fields instead of
 * repeated lookups. Either inflate overload loads the layout and hands the resulting root view to
 * bind. bind looks up every listed id below that root and calls the private constructor only when
 * all of them are found. Every field is final and set once, so one binding belongs to one inflated
 * root, and getRoot() returns the view to put on screen. A layout that lacks any listed id makes
 * bind throw rather than return a partial binding.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import eu.dalmedex.pretixpos.R;

/**
 * Holds one reference per required view: eight step buttons, eight step containers, and eight
 * label and eight number texts for steps 1, 1b and 2 through 7. It also holds the scroll
 * container, textView33 and the toolbar.
 */
public final class ActivityDeprovisioningBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it receives to CoordinatorLayout, so this is
   * the root that was passed in, not a child found by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Step 1b sits between step 1 and step 2 in both field order and lookup order, so each step
   * family has eight members, not seven.
   */
  @NonNull
  public final Button buttonStep1;

  @NonNull
  public final Button buttonStep1b;

  @NonNull
  public final Button buttonStep2;

  @NonNull
  public final Button buttonStep3;

  @NonNull
  public final Button buttonStep4;

  @NonNull
  public final Button buttonStep5;

  @NonNull
  public final Button buttonStep6;

  @NonNull
  public final Button buttonStep7;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final ConstraintLayout linearLayoutStep1;

  @NonNull
  public final ConstraintLayout linearLayoutStep1b;

  @NonNull
  public final ConstraintLayout linearLayoutStep2;

  @NonNull
  public final ConstraintLayout linearLayoutStep3;

  @NonNull
  public final ConstraintLayout linearLayoutStep4;

  @NonNull
  public final ConstraintLayout linearLayoutStep5;

  @NonNull
  public final ConstraintLayout linearLayoutStep6;

  @NonNull
  public final ConstraintLayout linearLayoutStep7;

  /**
   * Required like every other field, so bind fails if the layout lacks this id.
   */
  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textViewLabelStep1;

  @NonNull
  public final TextView textViewLabelStep1b;

  @NonNull
  public final TextView textViewLabelStep2;

  @NonNull
  public final TextView textViewLabelStep3;

  @NonNull
  public final TextView textViewLabelStep4;

  @NonNull
  public final TextView textViewLabelStep5;

  @NonNull
  public final TextView textViewLabelStep6;

  @NonNull
  public final TextView textViewLabelStep7;

  @NonNull
  public final TextView textViewNumberStep1;

  @NonNull
  public final TextView textViewNumberStep1b;

  @NonNull
  public final TextView textViewNumberStep2;

  @NonNull
  public final TextView textViewNumberStep3;

  @NonNull
  public final TextView textViewNumberStep4;

  @NonNull
  public final TextView textViewNumberStep5;

  @NonNull
  public final TextView textViewNumberStep6;

  @NonNull
  public final TextView textViewNumberStep7;

  /**
   * The toolbar is the last lookup, so a layout missing only this view still runs all 34 earlier
   * lookups before bind fails.
   */
  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private so that instances come only from bind, which has confirmed that every argument is
   * non-null before this runs. The parameters match the fields one to one.
   */
  private ActivityDeprovisioningBinding(@NonNull CoordinatorLayout rootView, @NonNull Button buttonStep1,
      @NonNull Button buttonStep1b, @NonNull Button buttonStep2, @NonNull Button buttonStep3,
      @NonNull Button buttonStep4, @NonNull Button buttonStep5, @NonNull Button buttonStep6,
      @NonNull Button buttonStep7, @NonNull ScrollView content,
      @NonNull ConstraintLayout linearLayoutStep1, @NonNull ConstraintLayout linearLayoutStep1b,
      @NonNull ConstraintLayout linearLayoutStep2, @NonNull ConstraintLayout linearLayoutStep3,
      @NonNull ConstraintLayout linearLayoutStep4, @NonNull ConstraintLayout linearLayoutStep5,
      @NonNull ConstraintLayout linearLayoutStep6, @NonNull ConstraintLayout linearLayoutStep7,
      @NonNull TextView textView33, @NonNull TextView textViewLabelStep1,
      @NonNull TextView textViewLabelStep1b, @NonNull TextView textViewLabelStep2,
      @NonNull TextView textViewLabelStep3, @NonNull TextView textViewLabelStep4,
      @NonNull TextView textViewLabelStep5, @NonNull TextView textViewLabelStep6,
      @NonNull TextView textViewLabelStep7, @NonNull TextView textViewNumberStep1,
      @NonNull TextView textViewNumberStep1b, @NonNull TextView textViewNumberStep2,
      @NonNull TextView textViewNumberStep3, @NonNull TextView textViewNumberStep4,
      @NonNull TextView textViewNumberStep5, @NonNull TextView textViewNumberStep6,
      @NonNull TextView textViewNumberStep7, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.buttonStep1 = buttonStep1;
    this.buttonStep1b = buttonStep1b;
    this.buttonStep2 = buttonStep2;
    this.buttonStep3 = buttonStep3;
    this.buttonStep4 = buttonStep4;
    this.buttonStep5 = buttonStep5;
    this.buttonStep6 = buttonStep6;
    this.buttonStep7 = buttonStep7;
    this.content = content;
    this.linearLayoutStep1 = linearLayoutStep1;
    this.linearLayoutStep1b = linearLayoutStep1b;
    this.linearLayoutStep2 = linearLayoutStep2;
    this.linearLayoutStep3 = linearLayoutStep3;
    this.linearLayoutStep4 = linearLayoutStep4;
    this.linearLayoutStep5 = linearLayoutStep5;
    this.linearLayoutStep6 = linearLayoutStep6;
    this.linearLayoutStep7 = linearLayoutStep7;
    this.textView33 = textView33;
    this.textViewLabelStep1 = textViewLabelStep1;
    this.textViewLabelStep1b = textViewLabelStep1b;
    this.textViewLabelStep2 = textViewLabelStep2;
    this.textViewLabelStep3 = textViewLabelStep3;
    this.textViewLabelStep4 = textViewLabelStep4;
    this.textViewLabelStep5 = textViewLabelStep5;
    this.textViewLabelStep6 = textViewLabelStep6;
    this.textViewLabelStep7 = textViewLabelStep7;
    this.textViewNumberStep1 = textViewNumberStep1;
    this.textViewNumberStep1b = textViewNumberStep1b;
    this.textViewNumberStep2 = textViewNumberStep2;
    this.textViewNumberStep3 = textViewNumberStep3;
    this.textViewNumberStep4 = textViewNumberStep4;
    this.textViewNumberStep5 = textViewNumberStep5;
    this.textViewNumberStep6 = textViewNumberStep6;
    this.textViewNumberStep7 = textViewNumberStep7;
    this.topAppBar = topAppBar;
  }

  /**
   * Returns the CoordinatorLayout that bind received, which is the view a caller places on screen,
   * for example with setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout params of the XML root are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityDeprovisioningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeprovisioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, because that form returns the
    // layout's own root view. Passing true would return the parent, and bind would then search and
    // cast the wrong view. Passing parent here still lets the root's layout params be generated
    // from it.
    View root = inflater.inflate(R.layout.activity_deprovisioning, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeprovisioningBinding bind(@NonNull View rootView) {
    // id always holds the identifier of the lookup in progress, so after a break it names the view
    // that was missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path below. The checks
    // run in field order, so if several views are missing only the first is reported. For example,
    // if both buttonStep3 and topAppBar are absent, the message names buttonStep3.
    missingId: {
      id = R.id.buttonStep1;
      // findChildViewById searches below rootView, not rootView itself, so views nested inside the
      // step containers are still found. A view found under this id but not a Button fails at the
      // assignment's cast and is not reported as missing.
      Button buttonStep1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonStep1 == null) {
        break missingId;
      }

      id = R.id.buttonStep1b;
      Button buttonStep1b = ViewBindings.findChildViewById(rootView, id);
      if (buttonStep1b == null) {
        break missingId;
      }

      id = R.id.buttonStep2;
      Button buttonStep2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonStep2 == null) {
        break missingId;
      }

      id = R.id.buttonStep3;
      Button buttonStep3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonStep3 == null) {
        break missingId;
      }

      id = R.id.buttonStep4;
      Button buttonStep4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonStep4 == null) {
        break missingId;
      }

      id = R.id.buttonStep5;
      Button buttonStep5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonStep5 == null) {
        break missingId;
      }

      id = R.id.buttonStep6;
      Button buttonStep6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonStep6 == null) {
        break missingId;
      }

      id = R.id.buttonStep7;
      Button buttonStep7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonStep7 == null) {
        break missingId;
      }

      // The scroll container is required too, even though the step containers it holds are also
      // looked up individually.
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep1;
      ConstraintLayout linearLayoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep1 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep1b;
      ConstraintLayout linearLayoutStep1b = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep1b == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep2;
      ConstraintLayout linearLayoutStep2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep2 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep3;
      ConstraintLayout linearLayoutStep3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep3 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep4;
      ConstraintLayout linearLayoutStep4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep4 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep5;
      ConstraintLayout linearLayoutStep5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep5 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep6;
      ConstraintLayout linearLayoutStep6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep6 == null) {
        break missingId;
      }

      id = R.id.linearLayoutStep7;
      ConstraintLayout linearLayoutStep7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStep7 == null) {
        break missingId;
      }

      // This view is checked between the step containers and the step labels, so a missing
      // textView33 hides any later missing label or number from the error message.
      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textViewLabelStep1;
      TextView textViewLabelStep1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelStep1 == null) {
        break missingId;
      }

      id = R.id.textViewLabelStep1b;
      TextView textViewLabelStep1b = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelStep1b == null) {
        break missingId;
      }

      id = R.id.textViewLabelStep2;
      TextView textViewLabelStep2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelStep2 == null) {
        break missingId;
      }

      id = R.id.textViewLabelStep3;
      TextView textViewLabelStep3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelStep3 == null) {
        break missingId;
      }

      id = R.id.textViewLabelStep4;
      TextView textViewLabelStep4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelStep4 == null) {
        break missingId;
      }

      id = R.id.textViewLabelStep5;
      TextView textViewLabelStep5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelStep5 == null) {
        break missingId;
      }

      id = R.id.textViewLabelStep6;
      TextView textViewLabelStep6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelStep6 == null) {
        break missingId;
      }

      id = R.id.textViewLabelStep7;
      TextView textViewLabelStep7 = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelStep7 == null) {
        break missingId;
      }

      // The number texts follow all eight labels, so a layout missing a label fails before any
      // number text is checked.
      id = R.id.textViewNumberStep1;
      TextView textViewNumberStep1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberStep1 == null) {
        break missingId;
      }

      id = R.id.textViewNumberStep1b;
      TextView textViewNumberStep1b = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberStep1b == null) {
        break missingId;
      }

      id = R.id.textViewNumberStep2;
      TextView textViewNumberStep2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberStep2 == null) {
        break missingId;
      }

      id = R.id.textViewNumberStep3;
      TextView textViewNumberStep3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberStep3 == null) {
        break missingId;
      }

      id = R.id.textViewNumberStep4;
      TextView textViewNumberStep4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberStep4 == null) {
        break missingId;
      }

      id = R.id.textViewNumberStep5;
      TextView textViewNumberStep5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberStep5 == null) {
        break missingId;
      }

      id = R.id.textViewNumberStep6;
      TextView textViewNumberStep6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberStep6 == null) {
        break missingId;
      }

      id = R.id.textViewNumberStep7;
      TextView textViewNumberStep7 = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberStep7 == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Reached only when all 35 lookups have succeeded. The cast throws ClassCastException if
      // rootView is not a CoordinatorLayout, so bind must receive the layout's root and not one of
      // its children.
      return new ActivityDeprovisioningBinding((CoordinatorLayout) rootView, buttonStep1,
          buttonStep1b, buttonStep2, buttonStep3, buttonStep4, buttonStep5, buttonStep6,
          buttonStep7, content, linearLayoutStep1, linearLayoutStep1b, linearLayoutStep2,
          linearLayoutStep3, linearLayoutStep4, linearLayoutStep5, linearLayoutStep6,
          linearLayoutStep7, textView33, textViewLabelStep1, textViewLabelStep1b,
          textViewLabelStep2, textViewLabelStep3, textViewLabelStep4, textViewLabelStep5,
          textViewLabelStep6, textViewLabelStep7, textViewNumberStep1, textViewNumberStep1b,
          textViewNumberStep2, textViewNumberStep3, textViewNumberStep4, textViewNumberStep5,
          textViewNumberStep6, textViewNumberStep7, topAppBar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/name, so the failure
    // points at the layout entry and not at a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a mismatched layout is reported at bind time, instead of leaving a null
    // field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
