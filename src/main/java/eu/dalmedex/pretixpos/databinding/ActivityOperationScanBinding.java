/*
 * Declares typed handles for the code-scanning screen's views and the static factories that
 * inflate its layout or attach to an already inflated view. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the activity_operation_scan layout
 * and casts the result to this type. The overloads without a component fill in DataBindingUtil's
 * default one. The constructor only stores the views it is handed, so a subclass must locate them
 * before calling it.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.dalmedex.libpretixui.android.scanning.ScannerView;
import eu.dalmedex.pretixpos.R;

public abstract class ActivityOperationScanBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout activityOperationScan;

    @NonNull
    public final Button btnUseCamera;

    @NonNull
    public final TextInputEditText etCode;

    @NonNull
    public final LinearLayout llHardwareScanner;

    @NonNull
    public final ImageView nfcIcon;

    @NonNull
    public final ScannerView scannerView;

    @NonNull
    public final TextView textViewHeadline;

    @NonNull
    public final TextInputLayout tilCode;

    @NonNull
    public final TextView tvHintCameraSettings;

    @NonNull
    public final TextView tvUseHardwareScanner;

    @NonNull
    public final View view;

    /**
     * The views are stored in the order given, so a caller must pass them matching this parameter
     * list; _localFieldCount goes to the base class as the number of observable slots.
     */
    protected ActivityOperationScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout activityOperationScan, Button btnUseCamera, TextInputEditText etCode,
            LinearLayout llHardwareScanner, ImageView nfcIcon, ScannerView scannerView, TextView textViewHeadline,
            TextInputLayout tilCode, TextView tvHintCameraSettings, TextView tvUseHardwareScanner,
            View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityOperationScan = activityOperationScan;
        this.btnUseCamera = btnUseCamera;
        this.etCode = etCode;
        this.llHardwareScanner = llHardwareScanner;
        this.nfcIcon = nfcIcon;
        this.scannerView = scannerView;
        this.textViewHeadline = textViewHeadline;
        this.tilCode = tilCode;
        this.tvHintCameraSettings = tvHintCameraSettings;
        this.tvUseHardwareScanner = tvUseHardwareScanner;
        this.view = view;
    }

    @NonNull
    public static ActivityOperationScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityOperationScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // attachToRoot is forwarded, so with true the inflated layout is added to root.
        return (ActivityOperationScanBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_operation_scan,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityOperationScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the overload below passes a null root and false, so the caller
        // must attach getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityOperationScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ActivityOperationScanBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_operation_scan,
                null, false, bindingComponent);
    }

    public static ActivityOperationScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityOperationScanBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The view must be the root of an inflated activity_operation_scan layout, since that
        // layout id is what ViewDataBinding.bind is told to bind.
        return (ActivityOperationScanBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_operation_scan);
    }
}
