/*
 * Declares the data-binding contract for the fragment_order_detail screen: the view references,
 * plus three bindable variables (currency, extendedStatus and order). The setters are abstract so
 * a concrete subclass can record which variable changed and schedule a rebind. The getters only
 * return the protected fields. The static inflate and bind methods pass the layout ID to
 * ViewDataBinding helpers. When no component is given they use DataBindingUtil's default
 * component.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.dalmedex.libpretixsync.models.Order;
import eu.dalmedex.pretixpos.R;

public abstract class FragmentOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonCancelOrder;

  @NonNull
  public final Button buttonPayOrder;

  @NonNull
  public final Button buttonPrintBadges;

  @NonNull
  public final Button buttonPrintTickets;

  @NonNull
  public final Button buttonRefundOrder;

  @NonNull
  public final Flow flowBottom;

  @NonNull
  public final Flow flowTop;

  @NonNull
  public final ConstraintLayout fragmentOrderDetail;

  @NonNull
  public final View gap1;

  @NonNull
  public final View gap2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final RecyclerView recyclerViewOrder;

  @NonNull
  public final TextView textViewCurrentSaleHeadline;

  @NonNull
  public final TextView textViewOrderTotal;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTestmode;

  /**
   * The currency code that the subclass passes to the money formatting of the order totals. It is
   * written by setCurrency, and it can be null.
   */
  protected String mCurrency;

  /**
   * Shown as the status line text. Kept apart from the order, so a change here needs only that
   * text updated.
   */
  protected String mExtendedStatus;

  /**
   * The order being shown. Null means no order is selected, and the subclass then swaps in the
   * empty-state view.
   */
  protected Order mOrder;

  protected FragmentOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonCancelOrder, Button buttonPayOrder, Button buttonPrintBadges,
      Button buttonPrintTickets, Button buttonRefundOrder, Flow flowBottom, Flow flowTop,
      ConstraintLayout fragmentOrderDetail, View gap1, View gap2, ProgressBar progressBar3,
      RecyclerView recyclerViewOrder, TextView textViewCurrentSaleHeadline,
      TextView textViewOrderTotal, TextView textViewStatus, TextView textViewTestmode) {
    // _localFieldCount is the number of observable fields watched for changes. The concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancelOrder = buttonCancelOrder;
    this.buttonPayOrder = buttonPayOrder;
    this.buttonPrintBadges = buttonPrintBadges;
    this.buttonPrintTickets = buttonPrintTickets;
    this.buttonRefundOrder = buttonRefundOrder;
    this.flowBottom = flowBottom;
    this.flowTop = flowTop;
    this.fragmentOrderDetail = fragmentOrderDetail;
    this.gap1 = gap1;
    this.gap2 = gap2;
    this.progressBar3 = progressBar3;
    this.recyclerViewOrder = recyclerViewOrder;
    this.textViewCurrentSaleHeadline = textViewCurrentSaleHeadline;
    this.textViewOrderTotal = textViewOrderTotal;
    this.textViewStatus = textViewStatus;
    this.textViewTestmode = textViewTestmode;
  }

  /**
   * Implementations must store the value in mCurrency before triggering a rebind, since the
   * binding pass reads the field.
   */
  public abstract void setCurrency(@Nullable String currency);

  @Nullable
  public String getCurrency() {
    return mCurrency;
  }

  public abstract void setExtendedStatus(@Nullable String extendedStatus);

  @Nullable
  public String getExtendedStatus() {
    return mExtendedStatus;
  }

  /**
   * A null order is allowed and selects the empty-state display.
   */
  public abstract void setOrder(@Nullable Order order);

  @Nullable
  public Order getOrder() {
    return mOrder;
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. The type argument fixes the
    // return type, so it must match the binding class for this layout.
    return ViewDataBinding.<FragmentOrderDetailBinding>inflateInternal(inflater, R.layout.fragment_order_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachment make the root a detached view tree.
    return ViewDataBinding.<FragmentOrderDetailBinding>inflateInternal(inflater, R.layout.fragment_order_detail, null, false, component);
  }

  public static FragmentOrderDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrderDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding found for this view and layout ID is cast to this type, so the view must come
    // from fragment_order_detail.
    return (FragmentOrderDetailBinding)bind(component, view, R.layout.fragment_order_detail);
  }
}
