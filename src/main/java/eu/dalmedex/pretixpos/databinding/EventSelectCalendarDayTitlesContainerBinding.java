/*
 * Wraps the inflated day-title row without looking up any child views, so the binding holds only
 * the root LinearLayout.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eu.dalmedex.pretixpos.R;

/**
 * View binding of event_select_calendar_day_titles_container: a row of day-of-week title texts,
 * reached through getRoot()'s children.
 */
public final class EventSelectCalendarDayTitlesContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so instances come only from bind, directly or through inflate.
   */
  private EventSelectCalendarDayTitlesContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSelectCalendarDayTitlesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventSelectCalendarDayTitlesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs;
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.event_select_calendar_day_titles_container, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true needs a non-null parent, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSelectCalendarDayTitlesContainerBinding bind(@NonNull View rootView) {
    // Java callers can pass null despite @NonNull, so the check fails early with the parameter's
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type fails here with a ClassCastException.
    return new EventSelectCalendarDayTitlesContainerBinding((LinearLayout) rootView);
  }
}
