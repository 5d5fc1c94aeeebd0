/*
 * Abstract binding for the scan layout, exposing its root ConstraintLayout and its ScannerView.
 * Both inflate methods end in ViewDataBinding.inflateInternal with no parent; the concrete
 * instance comes from looking up R.layout.activity_scan, which DataBinderMapperImpl maps to
 * ActivityScanBindingImpl.
 */
package eu.dalmedex.libpretixui.android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixui.android.R;
import eu.dalmedex.libpretixui.android.scanning.ScannerView;

public abstract class ActivityScanBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityScan;

  @NonNull
  public final ScannerView scannerView;

  /**
   * _localFieldCount is the number of observed fields the base class tracks;
   * ActivityScanBindingImpl passes 0.
   */
  protected ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityScan, ScannerView scannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityScan = activityScan;
    this.scannerView = scannerView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the root is never attached to a parent here.
    return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, null, false, component);
  }
}
