/*
 * Turns the event_select_calendar_header layout into a typed holder for its views. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up headerText, titlesContainer and
 * view2 beneath the root, and wraps titlesContainer in its own nested binding. If any view is
 * absent, bind throws instead of returning a partial binding.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class EventSelectCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final EventSelectCalendarDayTitlesContainerBinding titlesContainer;

  @NonNull
  public final View view2;

  private EventSelectCalendarHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerText,
      @NonNull EventSelectCalendarDayTitlesContainerBinding titlesContainer, @NonNull View view2) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.titlesContainer = titlesContainer;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSelectCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root have nothing to resolve against, and
    // the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventSelectCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater use the parent's layout params but leaves
    // attachment to the addView below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.event_select_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSelectCalendarHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // not found. The exception therefore names the first missing view in the order headerText,
    // titlesContainer, view2.
    missingId: {
      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      View titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }
      // The nested bind makes its own required-view checks, so it can throw before view2 is looked
      // up.
      EventSelectCalendarDayTitlesContainerBinding binding_titlesContainer = EventSelectCalendarDayTitlesContainerBinding.bind(titlesContainer);

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout.
      return new EventSelectCalendarHeaderBinding((ConstraintLayout) rootView, headerText,
          binding_titlesContainer, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
