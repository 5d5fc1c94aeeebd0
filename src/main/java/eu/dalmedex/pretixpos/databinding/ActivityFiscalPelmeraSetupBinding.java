/*
 * Supplies the typed view handle for the pelmera setup layout together with its static factories.
 * The overloads without a component argument forward DataBindingUtil's default component to
 * deprecated overloads, which call inflateInternal or bind on ViewDataBinding with the layout id.
 * A concrete subclass sets every final field once through the protected constructor.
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

/**
 * View references for activity_fiscal_pelmera_setup, with text inputs tePIN, tePUK and
 * teTAPIN. The layout exposes no variables.
 */
public abstract class ActivityFiscalPelmeraSetupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  /**
   * This root field is the layout's top LinearLayout, not the parent ViewGroup that inflate takes.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText tePIN;

  @NonNull
  public final TextInputEditText tePUK;

  @NonNull
  public final TextInputEditText teTAPIN;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes its mapped slots here by position, so the parameter order must match its
   * casts; tePIN, tePUK and teTAPIN arrive as slots 5, 6 and 7.
   */
  protected ActivityFiscalPelmeraSetupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, ConstraintLayout container, TextView description,
      LinearLayout root, ScrollView scrollView, TextInputEditText tePIN, TextInputEditText tePUK,
      TextInputEditText teTAPIN, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.container = container;
    this.description = description;
    this.root = root;
    this.scrollView = scrollView;
    this.tePIN = tePIN;
    this.tePUK = tePUK;
    this.teTAPIN = teTAPIN;
    this.title = title;
  }

  @NonNull
  public static ActivityFiscalPelmeraSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and the parent is not null, the new layout is added to the parent;
    // otherwise the parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalPelmeraSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, and the result is cast to this type.
    return ViewDataBinding.<ActivityFiscalPelmeraSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_pelmera_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiscalPelmeraSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalPelmeraSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFiscalPelmeraSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_pelmera_setup, null, false, component);
  }

  public static ActivityFiscalPelmeraSetupBinding bind(@NonNull View view) {
    // Uses the default component to look up or create the binding for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiscalPelmeraSetupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only valid for a view whose layout is activity_fiscal_pelmera_setup; the cast relies on
    // that.
    return (ActivityFiscalPelmeraSetupBinding)bind(component, view, R.layout.activity_fiscal_pelmera_setup);
  }
}
