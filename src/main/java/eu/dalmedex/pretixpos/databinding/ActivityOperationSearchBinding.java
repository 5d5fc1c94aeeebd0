/*
 * Exposes the views of the operation-search layout as final fields and offers static ways to
 * obtain them, either by inflating R.layout.activity_operation_search or by binding a view that
 * already shows it. The overloads without a component pass DataBindingUtil's default component to
 * the overloads that take one. Those overloads then hand the layout to ViewDataBinding's
 * inflateInternal or bind. The class is abstract, so a concrete subclass maps the views and passes
 * them to the constructor.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.libpretixui.android.scanning.ScannerView;

public abstract class ActivityOperationSearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationSearch;

  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final View view;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the remaining
   * arguments are stored unchanged in the public fields.
   */
  protected ActivityOperationSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityOperationSearch, ScannerView scannerView, TextView textViewHeadline,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOperationSearch = activityOperationSearch;
    this.scannerView = scannerView;
    this.textViewHeadline = textViewHeadline;
    this.view = view;
  }

  @NonNull
  public static ActivityOperationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOperationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated, so callers should use the overload without a component.
    return ViewDataBinding.<ActivityOperationSearchBinding>inflateInternal(inflater, R.layout.activity_operation_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOperationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOperationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is created detached, with no parent layout parameters
    // applied.
    return ViewDataBinding.<ActivityOperationSearchBinding>inflateInternal(inflater, R.layout.activity_operation_search, null, false, component);
  }

  @NonNull
  public static ActivityOperationSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOperationSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOperationSearchBinding)ViewDataBinding.bind(component, view, R.layout.activity_operation_search);
  }
}
