/*
 * Holds typed references to the views of the activity_fiscal_swissbit_setup layout: a title, a
 * description, four text inputs for PIN, PUK, TAPIN and seed, and an OK button inside a scrolling
 * container. The static inflate and bind methods route to ViewDataBinding, which builds the
 * matching concrete binding for this layout id. The overloads without a component argument pass
 * DataBindingUtil's default component, so callers normally use those and leave the deprecated ones
 * alone.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class ActivityFiscalSwissbitSetupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText tePIN;

  @NonNull
  public final TextInputEditText tePUK;

  @NonNull
  public final TextInputEditText teSeed;

  @NonNull
  public final TextInputEditText teTAPIN;

  @NonNull
  public final TextView title;

  /**
   * Each view is stored once in a final field. The subclass decides which inflated view goes into
   * which parameter, so the order here must match what it passes.
   */
  protected ActivityFiscalSwissbitSetupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, ConstraintLayout container, TextView description,
      LinearLayout root, ScrollView scrollView, TextInputEditText tePIN, TextInputEditText tePUK,
      TextInputEditText teSeed, TextInputEditText teTAPIN, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.container = container;
    this.description = description;
    this.root = root;
    this.scrollView = scrollView;
    this.tePIN = tePIN;
    this.tePUK = tePUK;
    this.teSeed = teSeed;
    this.teTAPIN = teTAPIN;
    this.title = title;
  }

  @NonNull
  public static ActivityFiscalSwissbitSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, then takes the same path as the deprecated overload
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFiscalSwissbitSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with the given parent, attaching the new view to it only when
    // attachToRoot is true, and returns the binding created for that layout.
    return ViewDataBinding.<ActivityFiscalSwissbitSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_swissbit_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiscalSwissbitSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFiscalSwissbitSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityFiscalSwissbitSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_swissbit_setup, null, false, component);
  }

  public static ActivityFiscalSwissbitSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiscalSwissbitSetupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast holds only when the view really came from
    // activity_fiscal_swissbit_setup.
    return (ActivityFiscalSwissbitSetupBinding)bind(component, view, R.layout.activity_fiscal_swissbit_setup);
  }
}
