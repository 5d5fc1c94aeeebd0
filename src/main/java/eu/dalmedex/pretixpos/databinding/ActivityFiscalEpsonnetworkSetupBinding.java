/*
 * Holds typed references to the views of activity_fiscal_epsonnetwork_setup, including six
 * TextInputEditText fields, and static factories that inflate that layout or wrap an existing
 * view. The factories without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which hand off to ViewDataBinding for inflation or binding. A concrete
 * subclass sets each final field once through the protected constructor.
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

public abstract class ActivityFiscalEpsonnetworkSetupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  /**
   * This root field is the layout's top LinearLayout, not the parent ViewGroup passed to inflate.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText teIP;

  @NonNull
  public final TextInputEditText tePIN;

  @NonNull
  public final TextInputEditText tePUK;

  @NonNull
  public final TextInputEditText teSharedSecret;

  @NonNull
  public final TextInputEditText teTAPIN;

  @NonNull
  public final TextInputEditText teTSEID;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the field names in alphabetical order, not the layout order, so the subclass
   * passes its slots out of sequence; for example, teSharedSecret (slot 10) comes before teTAPIN
   * (slot 8).
   */
  protected ActivityFiscalEpsonnetworkSetupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, ConstraintLayout container, TextView description,
      LinearLayout root, ScrollView scrollView, TextInputEditText teIP, TextInputEditText tePIN,
      TextInputEditText tePUK, TextInputEditText teSharedSecret, TextInputEditText teTAPIN,
      TextInputEditText teTSEID, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.container = container;
    this.description = description;
    this.root = root;
    this.scrollView = scrollView;
    this.teIP = teIP;
    this.tePIN = tePIN;
    this.tePUK = tePUK;
    this.teSharedSecret = teSharedSecret;
    this.teTAPIN = teTAPIN;
    this.teTSEID = teTSEID;
    this.title = title;
  }

  @NonNull
  public static ActivityFiscalEpsonnetworkSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and the parent is not null, the layout is attached to that parent;
    // otherwise the parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalEpsonnetworkSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFiscalEpsonnetworkSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_epsonnetwork_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiscalEpsonnetworkSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalEpsonnetworkSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFiscalEpsonnetworkSetupBinding>inflateInternal(inflater, R.layout.activity_fiscal_epsonnetwork_setup, null, false, component);
  }

  /**
   * Returns the binding for a view that was already inflated from this layout.
   */
  public static ActivityFiscalEpsonnetworkSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiscalEpsonnetworkSetupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from activity_fiscal_epsonnetwork_setup.
    return (ActivityFiscalEpsonnetworkSetupBinding)bind(component, view, R.layout.activity_fiscal_epsonnetwork_setup);
  }
}
