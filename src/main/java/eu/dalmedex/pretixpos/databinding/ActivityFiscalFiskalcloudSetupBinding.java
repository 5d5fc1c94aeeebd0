/*
 * Declares the typed views of the activity_fiscal_fiskalcloud_setup data-binding layout and the
 * static ways to obtain a binding for it. The inflate and bind overloads without a component
 * supply DataBindingUtil.getDefaultComponent(), and all of them end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_fiscal_fiskalcloud_setup. A subclass such as
 * ActivityFiscalFiskalcloudSetupBindingImpl fills the nine view fields through the protected
 * constructor.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import eu.dalmedex.pretixpos.R;

public abstract class ActivityFiscalFiskalcloudSetupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox cbFccLogUploadConsent;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  /**
   * ActivityFiscalFiskalcloudSetupBindingImpl fills this field from slot 0, the layout's top view,
   * so it is the same view as _root, typed as LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText teFCCID;

  @NonNull
  public final TextInputEditText tePassword;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount tells the base class how many observable fields it must watch;
   * ActivityFiscalFiskalcloudSetupBindingImpl passes 0.
   */
  protected ActivityFiscalFiskalcloudSetupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, CheckBox cbFccLogUploadConsent,
      ConstraintLayout container, TextView description, LinearLayout root, ScrollView scrollView,
      TextInputEditText teFCCID, TextInputEditText tePassword, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.cbFccLogUploadConsent = cbFccLogUploadConsent;
    this.container = container;
    this.description = description;
    this.root = root;
    this.scrollView = scrollView;
    this.teFCCID = teFCCID;
    this.tePassword = tePassword;
    this.title = title;
  }

  @NonNull
  public static ActivityFiscalFiskalcloudSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With two arguments, the component can only match the (inflater, Object component) overload.
    // The view is therefore inflated without a parent and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's parent and attach choice through unchanged, adding only the default
   * component.
   */
  @NonNull
  public static ActivityFiscalFiskalcloudSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take an explicit component do the real work: inflateInternal inflates the
   * layout id and returns the binding for it, cast to this type.
   */
  @Deprecated
  @NonNull
  public static ActivityFiscalFiskalcloudSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFiscalFiskalcloudSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_fiskalcloud_setup, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFiscalFiskalcloudSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with a null parent and no attachment, so the view gets no layout parameters
    // from a parent.
    return ViewDataBinding.<ActivityFiscalFiskalcloudSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_fiskalcloud_setup, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ActivityFiscalFiskalcloudSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiscalFiskalcloudSetupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind receives the layout id so it can build the binding for this layout; its
    // result is cast to this type.
    return (ActivityFiscalFiskalcloudSetupBinding)bind(component, view, R.layout.activity_fiscal_fiskalcloud_setup);
  }
}
