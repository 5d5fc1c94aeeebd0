package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kizitonwose.calendarview.CalendarView;

import eu.dalmedex.pretixpos.R;

public abstract class ActivityEventSelectBinding extends ViewDataBinding {
  @Nullable
  public final Button btnCalendar;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout container;

  @Nullable
  public final FrameLayout eventListContainer;

  /**
   * Binding of the included list layout. It is non-null, and pending-binding checks, invalidation
   * and lifecycle changes are passed on to it.
   */
  @NonNull
  public final IncludeEventSelectListBinding eventListInclude;

  @Nullable
  public final FrameLayout frameLayout2;

  @Nullable
  public final FrameLayout frameView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observed fields this binding tracks. The h840dp portrait
   * subclass passes 1, for the included binding.
   */
  protected ActivityEventSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCalendar, Button btnOk, CalendarView calendarView, ConstraintLayout container,
      FrameLayout eventListContainer, IncludeEventSelectListBinding eventListInclude,
      FrameLayout frameLayout2, FrameLayout frameView, LinearLayout root, SearchView searchView,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCalendar = btnCalendar;
    this.btnOk = btnOk;
    this.calendarView = calendarView;
    this.container = container;
    this.eventListContainer = eventListContainer;
    this.eventListInclude = eventListInclude;
    this.frameLayout2 = frameLayout2;
    this.frameView = frameView;
    this.root = root;
    this.searchView = searchView;
    this.title = title;
  }

  /**
   * Inflates and binds the layout for a type-safe wrapper around a layout file.
   *
   * <p>The View(s) within the layout file will be bound to fields of the returned type.
   *
   * @param inflater Layout inflater to get the root View of the returned Binding.
   * @param root Optional root for the inflated layout.
   * @param attachToRoot Whether the inflated layout is attached to the given root.
   * @return A new instance of type-safe layout wrapper around the inflated View(s).
   */
  @NonNull
  public static ActivityEventSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil.setDefaultComponent, which may be null
    // when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for a type-safe wrapper around a layout file.
   *
   * <p>The View(s) within the layout file will be bound to fields of the returned type.
   *
   * @param inflater Layout inflater to get the root View of the returned Binding.
   * @param root Optional root for the inflated layout.
   * @param attachToRoot Whether the inflated layout is attached to the given root.
   * @param component The DataBindingComponent to use.
   * @return A new instance of type-safe layout wrapper around the inflated View(s).
   *
   * @deprecated This version does not properly consider the androidx.databinding.DataBindingComponent
   */
  @Deprecated
  @NonNull
  public static ActivityEventSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the variant of the layout that matches the current configuration
    // and returns the subclass bound to it. The static return type is always this base class.
    return ViewDataBinding.<ActivityEventSelectBinding>inflateInternal(inflater, R.layout.activity_event_select, root, attachToRoot, component);
  }

  /**
   * Inflates and binds the layout for a type-safe wrapper around a layout file.
   *
   * <p>The View(s) within the layout file will be bound to fields of the returned type.
   *
   * @param inflater Layout inflater to get the root View of the returned Binding.
   * @return A new instance of type-safe layout wrapper around the inflated View(s).
   */
  @NonNull
  public static ActivityEventSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates and binds the layout for a type-safe wrapper around a layout file.
   *
   * <p>The View(s) within the layout file will be bound to fields of the returned type.
   *
   * @param inflater Layout inflater to get the root View of the returned Binding.
   * @param component The DataBindingComponent to use.
   * @return A new instance of type-safe layout wrapper around the inflated View(s).
   *
   * @deprecated This version does not properly consider the androidx.databinding.DataBindingComponent
   */
  @Deprecated
  @NonNull
  public static ActivityEventSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEventSelectBinding>inflateInternal(inflater, R.layout.activity_event_select, null, false, component);
  }

  /**
   * Binds the layout to an existing root of a type-safe wrapper around a layout file.
   *
   * <p>The View(s) within the layout file will be bound to fields of the returned type.
   *
   * @param root Root of the inflated Binding layout.
   * @return A new instance of type-safe layout wrapper around the View(s) found in the given root.
   */
  public static ActivityEventSelectBinding bind(@NonNull View root) {
    // root must come from activity_event_select. The variant subclass is chosen from the inflated
    // view, and the result is cast to this type.
    return bind(root, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the layout to an existing root of a type-safe wrapper around a layout file.
   *
   * <p>The View(s) within the layout file will be bound to fields of the returned type.
   *
   * @param root Root of the inflated Binding layout.
   * @param component The DataBindingComponent to use.
   * @return A new instance of type-safe layout wrapper around the View(s) found in the given root.
   *
   * @deprecated This version does not properly consider the androidx.databinding.DataBindingComponent
   */
  @Deprecated
  public static ActivityEventSelectBinding bind(@NonNull View root, @Nullable Object component) {
    return (ActivityEventSelectBinding) bind(component, root, R.layout.activity_event_select);
  }
}
