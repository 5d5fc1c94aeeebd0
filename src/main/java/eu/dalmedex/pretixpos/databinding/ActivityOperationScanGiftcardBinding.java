/*
 * Exposes typed references to the five views of the activity_operation_scan_giftcard layout. The
 * layout holds both an EditText for a code and a ScannerView, plus a ConstraintLayout, a headline
 * TextView and a plain View. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout id, and the overloads without a component pass DataBindingUtil's default one. The
 * bind overloads attach the same typed access to a view tree that is already inflated.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.libpretixui.android.scanning.ScannerView;

public abstract class ActivityOperationScanGiftcardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationRedeemGiftcard;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final View view;

  /**
   * Stores each view in the public final field of the same name, so the references stay fixed for
   * the binding's lifetime.
   */
  protected ActivityOperationScanGiftcardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout activityOperationRedeemGiftcard, EditText etCode,
      ScannerView scannerView, TextView textViewHeadline, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOperationRedeemGiftcard = activityOperationRedeemGiftcard;
    this.etCode = etCode;
    this.scannerView = scannerView;
    this.textViewHeadline = textViewHeadline;
    this.view = view;
  }

  @NonNull
  public static ActivityOperationScanGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the result is attached to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperationScanGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chosen here is what makes this binding the scan-giftcard one; inflateInternal
    // returns it typed as this class.
    return ViewDataBinding.<ActivityOperationScanGiftcardBinding>inflateInternal(inflater, R.layout.activity_operation_scan_giftcard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOperationScanGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperationScanGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, leaving the caller to place the returned
    // root view.
    return ViewDataBinding.<ActivityOperationScanGiftcardBinding>inflateInternal(inflater, R.layout.activity_operation_scan_giftcard, null, false, component);
  }

  public static ActivityOperationScanGiftcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOperationScanGiftcardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks ViewDataBinding for the binding of view under this layout id and casts the result to
    // this type.
    return (ActivityOperationScanGiftcardBinding)bind(component, view, R.layout.activity_operation_scan_giftcard);
  }
}
