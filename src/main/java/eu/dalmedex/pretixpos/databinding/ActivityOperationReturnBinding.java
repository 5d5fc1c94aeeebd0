/*
 * Exposes typed references to the views of the activity_operation_return layout: its
 * ConstraintLayout root, a ScannerView, a headline TextView and a plain View. All inflate
 * overloads reach ViewDataBinding.inflateInternal with that layout id, and bind wraps a view that
 * is already inflated. The shorter overloads supply DataBindingUtil's default component.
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

public abstract class ActivityOperationReturnBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationReturn;

  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final View view;

  /**
   * ActivityOperationReturnBindingImpl supplies the views in this order: the root, then slots 3, 2
   * and 1.
   */
  protected ActivityOperationReturnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout activityOperationReturn, ScannerView scannerView,
      TextView textViewHeadline, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOperationReturn = activityOperationReturn;
    this.scannerView = scannerView;
    this.textViewHeadline = textViewHeadline;
    this.view = view;
  }

  @NonNull
  public static ActivityOperationReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperationReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the return layout and attaches it under root only if attachToRoot is true.
    return ViewDataBinding.<ActivityOperationReturnBinding>inflateInternal(inflater, R.layout.activity_operation_return, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOperationReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperationReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is detached and the caller
    // must add it.
    return ViewDataBinding.<ActivityOperationReturnBinding>inflateInternal(inflater, R.layout.activity_operation_return, null, false, component);
  }

  public static ActivityOperationReturnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOperationReturnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view with this layout id and casts it to this type.
    return (ActivityOperationReturnBinding)bind(component, view, R.layout.activity_operation_return);
  }
}
