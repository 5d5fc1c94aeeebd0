/*
 * Abstract data-binding base for the seating layout, holding its root ConstraintLayout, a
 * ProgressBar and a WebView as fields set once by the subclass constructor. Every static inflate
 * and bind form ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_seating,
 * and the library resolves that layout to its concrete binding. The forms without a component
 * argument pass DataBindingUtil's default component.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public abstract class ActivitySeatingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationReturn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webview;

  protected ActivitySeatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityOperationReturn, ProgressBar progressBar, WebView webview) {
    // _localFieldCount is the number of observed fields the subclass tracks.
    // ActivitySeatingBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOperationReturn = activityOperationReturn;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @NonNull
  public static ActivitySeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form, filling in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library does the inflating and the attaching to root. The type argument types its result
    // as this class.
    return ViewDataBinding.<ActivitySeatingBinding>inflateInternal(inflater, R.layout.activity_seating, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySeatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.<ActivitySeatingBinding>inflateInternal(inflater, R.layout.activity_seating, null, false, component);
  }

  @NonNull
  public static ActivitySeatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySeatingBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is cast to this type, so the view must come from the activity_seating
    // layout for the cast to hold.
    return (ActivitySeatingBinding)bind(component, view, R.layout.activity_seating);
  }
}
