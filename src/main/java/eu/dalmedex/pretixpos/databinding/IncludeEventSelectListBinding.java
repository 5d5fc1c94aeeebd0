/*
 * Declares the fields of the event-selection list layout, a container with a swipe-refresh list,
 * an empty-list message, an error text and a progress bar, plus the static entry points that
 * create them. Every inflate and bind variant ends in the data binding library with this layout's
 * resource id, and the library builds the concrete subclass that fills these fields. The
 * non-deprecated overloads only add the default binding component.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.dalmedex.pretixpos.R;

public abstract class IncludeEventSelectListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView eventsList;

  @NonNull
  public final TextView noEventsMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvError;

  /**
   * The fields are final and set once here from views the subclass has already found;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected IncludeEventSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, RecyclerView eventsList, TextView noEventsMessage,
      ProgressBar progressBar, SwipeRefreshLayout swipeContainer, TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.eventsList = eventsList;
    this.noEventsMessage = noEventsMessage;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
    this.tvError = tvError;
  }

  @NonNull
  public static IncludeEventSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever component was registered as default through DataBindingUtil, which is null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeEventSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates include_event_select_list and returns the binding created for it,
    // attaching to root only when attachToRoot is true.
    return ViewDataBinding.<IncludeEventSelectListBinding>inflateInternal(inflater, R.layout.include_event_select_list, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeEventSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // The component selects the deprecated overload, which never attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeEventSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned layout is never attached.
    return ViewDataBinding.<IncludeEventSelectListBinding>inflateInternal(inflater, R.layout.include_event_select_list, null, false, component);
  }

  public static IncludeEventSelectListBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeEventSelectListBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the view and this layout's id to the base class, which returns the binding for that
    // view; the cast relies on the view having been inflated from include_event_select_list.
    return (IncludeEventSelectListBinding)bind(component, view, R.layout.include_event_select_list);
  }
}
