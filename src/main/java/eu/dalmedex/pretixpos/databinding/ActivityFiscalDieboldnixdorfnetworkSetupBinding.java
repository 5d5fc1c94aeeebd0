/*
 * Declares the typed view fields of activity_fiscal_dieboldnixdorfnetwork_setup and the static
 * ways to get a binding: inflate builds a new view tree, and bind wraps one that is already
 * inflated. Each overload without a component passes DataBindingUtil's default component to its
 * deprecated twin. The twin goes to ViewDataBinding's inflateInternal or bind with this layout's
 * id. The concrete binding created there fills the fields through the protected constructor.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

/**
 * Data-binding holder for activity_fiscal_dieboldnixdorfnetwork_setup, with the views that its setup screen reads.
 */
public abstract class ActivityFiscalDieboldnixdorfnetworkSetupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  /**
   * The layout's top LinearLayout; instances built by the Impl class hold the same view here as
   * getRoot().
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextInputEditText teIP;

  @NonNull
  public final TextInputEditText tePassword;

  @NonNull
  public final TextInputEditText tePort;

  @NonNull
  public final TextInputEditText teTAPassword;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the Impl passes 0, as
   * it observes none.
   */
  protected ActivityFiscalDieboldnixdorfnetworkSetupBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnOk, LinearLayout root, TextInputEditText teIP, TextInputEditText tePassword, TextInputEditText tePort, TextInputEditText teTAPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.root = root;
    this.teIP = teIP;
    this.tePassword = tePassword;
    this.tePort = tePort;
    this.teTAPassword = teTAPassword;
  }

  @NonNull
  public static ActivityFiscalDieboldnixdorfnetworkSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalDieboldnixdorfnetworkSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only if attachToRoot, and
    // returns the binding created for this layout id, cast to this type.
    return ViewDataBinding.<ActivityFiscalDieboldnixdorfnetworkSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_dieboldnixdorfnetwork_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiscalDieboldnixdorfnetworkSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalDieboldnixdorfnetworkSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent nothing is attached and the root's layout parameters are not resolved
    // against a parent, so the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ActivityFiscalDieboldnixdorfnetworkSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_dieboldnixdorfnetwork_setup, null, false, component);
  }

  public static ActivityFiscalDieboldnixdorfnetworkSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiscalDieboldnixdorfnetworkSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, since the binding found for it is cast to this
    // class.
    return (ActivityFiscalDieboldnixdorfnetworkSetupBinding)bind(component, view, R.layout.activity_fiscal_dieboldnixdorfnetwork_setup);
  }
}
