/*
 * Holds typed references to the views of activity_fiscal_country_select and offers static
 * factories that either inflate that layout or wrap an already inflated view. The factories
 * without a component argument pass DataBindingUtil's default component to their deprecated twins.
 * Those twins call inflateInternal or bind on ViewDataBinding with the layout id. A concrete
 * subclass fills each final field once through the protected constructor.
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

public abstract class ActivityFiscalCountrySelectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView countriesList;

  @NonNull
  public final TextView noChangeLater;

  /**
   * This root field is the layout's top LinearLayout, not the parent ViewGroup that the inflate
   * methods also call root.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  /**
   * The subclass passes its mapped views here by position, so the order of these parameters must
   * stay in step with its casts.
   */
  protected ActivityFiscalCountrySelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, ConstraintLayout container, RecyclerView countriesList,
      TextView noChangeLater, LinearLayout root, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.container = container;
    this.countriesList = countriesList;
    this.noChangeLater = noChangeLater;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static ActivityFiscalCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and the parent is not null, the new layout is added to that
    // parent; otherwise the parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFiscalCountrySelectBinding>inflateInternal(inflater, R.layout.activity_fiscal_country_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiscalCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root's layout params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFiscalCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFiscalCountrySelectBinding>inflateInternal(inflater, R.layout.activity_fiscal_country_select, null, false, component);
  }

  /**
   * Returns the binding for a view that was already inflated from this layout.
   */
  public static ActivityFiscalCountrySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiscalCountrySelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from activity_fiscal_country_select.
    return (ActivityFiscalCountrySelectBinding)bind(component, view, R.layout.activity_fiscal_country_select);
  }
}
