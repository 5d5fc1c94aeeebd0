/*
 * Binds the preference_two_target layout without data binding. bind resolves five children of a
 * LinearLayout root: two app ids (icon_frame, two_target_divider) and three platform ids (summary,
 * title, widget_frame). The lookups run in a fixed order, and the first id not found ends bind
 * with a NullPointerException naming it. Every view field is therefore non-null in any instance
 * that exists. inflate only builds the tree and delegates to bind, so the same checks apply to
 * freshly inflated layouts.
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

import eu.dalmedex.pretixpos.R;

public final class PreferenceTwoTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iconFrame;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout twoTargetDivider;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceTwoTargetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout iconFrame, @NonNull TextView summary, @NonNull TextView title,
      @NonNull LinearLayout twoTargetDivider, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.iconFrame = iconFrame;
    this.summary = summary;
    this.title = title;
    this.twoTargetDivider = twoTargetDivider;
    this.widgetFrame = widgetFrame;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceTwoTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceTwoTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added manually afterwards, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preference_two_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceTwoTargetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If, for example, title is absent after icon_frame and
    // summary were found, id holds android.R.id.title when the block is left and that name is
    // reported.
    missingId: {
      id = R.id.icon_frame;
      LinearLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      // summary, title and widget_frame come from android.R.id, so the layout must use those
      // platform ids rather than app-defined ones.
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.two_target_divider;
      LinearLayout twoTargetDivider = ViewBindings.findChildViewById(rootView, id);
      if (twoTargetDivider == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws after all five lookups have
      // succeeded.
      return new PreferenceTwoTargetBinding((LinearLayout) rootView, iconFrame, summary, title,
          twoTargetDivider, widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
