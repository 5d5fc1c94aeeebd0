/*
 * Gives typed access to the five views of the activity_fiscal_atrustcloud_setup layout: an OK
 * button, a root LinearLayout, a test switch, and the user and password fields. The static inflate
 * methods build the views from that layout resource. bind wraps a view that was already inflated.
 * Each overload without a component parameter passes DataBindingUtil's default component to its
 * deprecated counterpart that takes one.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

/**
 * Data-binding holder for activity_fiscal_atrustcloud_setup, with the views that its setup screen reads.
 */
public abstract class ActivityFiscalAtrustcloudSetupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SwitchCompat swTest;

  @NonNull
  public final TextInputEditText tePassword;

  @NonNull
  public final TextInputEditText teUser;

  /**
   * The view references are final and set only here, so they match the inflated layout for the
   * whole life of the binding.
   */
  protected ActivityFiscalAtrustcloudSetupBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnOk, LinearLayout root, SwitchCompat swTest, TextInputEditText tePassword, TextInputEditText teUser) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.root = root;
    this.swTest = swTest;
    this.tePassword = tePassword;
    this.teUser = teUser;
  }

  @NonNull
  public static ActivityFiscalAtrustcloudSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalAtrustcloudSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id. With attachToRoot false, root only
    // supplies the layout parameters, and the view is not added to it.
    return ViewDataBinding.<ActivityFiscalAtrustcloudSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_atrustcloud_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiscalAtrustcloudSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalAtrustcloudSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the layout's root view gets no parent layout parameters and stays
    // detached until the caller adds it.
    return ViewDataBinding.<ActivityFiscalAtrustcloudSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_atrustcloud_setup, null, false, component);
  }

  public static ActivityFiscalAtrustcloudSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiscalAtrustcloudSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed along selects the binding for this layout, which is what the cast to
    // this class relies on.
    return (ActivityFiscalAtrustcloudSetupBinding)bind(component, view, R.layout.activity_fiscal_atrustcloud_setup);
  }
}
