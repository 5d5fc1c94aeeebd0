/*
 * Binding base type for the fiscal device type selection layout. It holds final references to the
 * layout's two buttons, its ConstraintLayout container, the providers RecyclerView, the root
 * LinearLayout and the title. All static inflate and bind methods end in ViewDataBinding calls
 * with R.layout.activity_fiscaldevicetype_select. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). ActivityFiscaldevicetypeSelectBindingImpl supplies the
 * views to the constructor and does the binding work.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.dalmedex.pretixpos.R;

public abstract class ActivityFiscaldevicetypeSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnRescue;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView providersList;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  /**
   * Each view is assigned once here. _localFieldCount goes on to ViewDataBinding, and the subclass
   * passes 0 because it observes no fields.
   */
  protected ActivityFiscaldevicetypeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, Button btnRescue, ConstraintLayout container,
      RecyclerView providersList, LinearLayout root, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.btnRescue = btnRescue;
    this.container = container;
    this.providersList = providersList;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static ActivityFiscaldevicetypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent and no attaching, using the default binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFiscaldevicetypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscaldevicetypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // When root is non-null it supplies layout parameters for the inflated view. If attachToRoot
    // is true, the view is also added to root before the binding is returned.
    return ViewDataBinding.<ActivityFiscaldevicetypeSelectBinding>inflateInternal(inflater, R.layout.activity_fiscaldevicetype_select, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityFiscaldevicetypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the binding's root view comes back detached, so the
    // caller must place it, for example with setContentView.
    return ViewDataBinding.<ActivityFiscaldevicetypeSelectBinding>inflateInternal(inflater, R.layout.activity_fiscaldevicetype_select, null, false, bindingComponent);
  }

  public static ActivityFiscaldevicetypeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiscaldevicetypeSelectBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The binding that ViewDataBinding.bind finds or creates for this layout id is cast to this
    // type.
    return (ActivityFiscaldevicetypeSelectBinding)bind(bindingComponent, view, R.layout.activity_fiscaldevicetype_select);
  }
}
