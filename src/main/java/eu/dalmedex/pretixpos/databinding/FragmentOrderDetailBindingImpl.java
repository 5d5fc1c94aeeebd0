/*
 * Concrete binding for the order detail screen. It maps the inflated views into an array by index,
 * keeps one dirty bit per variable, and pushes variable changes into the views. Each setter stores
 * its value, sets its bit and requests a rebind. executeBindings then takes and clears the bits
 * under a lock and recomputes only the texts, colours and visibilities that depend on the changed
 * variables. Setting the order shows the detail panel and hides the empty-state panel, or the
 * reverse when the order is null.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.libpretixsync.models.Order;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.utils.CurrencyUtilsKt;

import java.math.BigDecimal;

public class FragmentOrderDetailBindingImpl extends FragmentOrderDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view IDs to their slots in the bindings array (9 to 17). These views are only
    // referenced. Slots 0 to 8 hold the views this class writes to.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button_printTickets, 9);
    sViewsWithIds.put(R.id.button_printBadges, 10);
    sViewsWithIds.put(R.id.recyclerView_order, 11);
    sViewsWithIds.put(R.id.button_cancelOrder, 12);
    sViewsWithIds.put(R.id.flow_top, 13);
    sViewsWithIds.put(R.id.gap1, 14);
    sViewsWithIds.put(R.id.gap2, 15);
    sViewsWithIds.put(R.id.flow_bottom, 16);
    sViewsWithIds.put(R.id.progressBar3, 17);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  /**
   * The panel shown only while no order is set.
   */
  @NonNull
  private final ConstraintLayout mboundView8;

  // 0x1: order, 0x2: extendedStatus, 0x4: currency, 0x8: everything
  private long mDirtyFlags = -1L;

  public FragmentOrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 18 is the size of the bindings array, one slot for each index 0 to 17 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private FragmentOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[6]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[16]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[15]
        , (android.widget.ProgressBar) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the layout tags that mapBindings used to find these views.
    this.buttonPayOrder.setTag(null);
    this.buttonRefundOrder.setTag(null);
    this.fragmentOrderDetail.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
    this.mboundView8.setTag(null);
    this.textViewCurrentSaleHeadline.setTag(null);
    this.textViewOrderTotal.setTag(null);
    this.textViewStatus.setTag(null);
    this.textViewTestmode.setTag(null);
    setRootTag(root);
    // Forces a full first pass, so every view is filled even if no variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs. The 0x8 bit alone satisfies every mask in executeBindings.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 22, 17 and 11 are the bindable IDs of order, extendedStatus and currency, the same values
    // the setters notify with. Any other ID returns false.
    if (22 == variableId) {
      setOrder((eu.dalmedex.libpretixsync.models.Order) variable);
    }
    else if (17 == variableId) {
      setExtendedStatus((java.lang.String) variable);
    }
    else if (11 == variableId) {
      setCurrency((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOrder(@Nullable eu.dalmedex.libpretixsync.models.Order Order) {
    // The field is written before the bit is set. A pass triggered by the bit therefore reads the
    // new order.
    this.mOrder = Order;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }
  public void setExtendedStatus(@Nullable java.lang.String ExtendedStatus) {
    this.mExtendedStatus = ExtendedStatus;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  public void setCurrency(@Nullable java.lang.String Currency) {
    this.mCurrency = Currency;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never force a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags under the lock means a setter running during this pass sets
      // a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Order order = mOrder;
    String extendedStatus = mExtendedStatus;
    String currency = mCurrency;
    Order.Status orderStatus = null;
    String orderCode = null;
    int orderVisibility = 0;
    int noOrderVisibility = 0;
    int testmodeVisibility = 0;
    int statusColor = 0;
    String payOrderLabel = null;
    String refundOrderLabel = null;
    String orderTotalText = null;

    // 0xd is order, currency or everything, which are the inputs to the totals and button labels.
    // A currency-only change (0x4) passes this test but fails 0x9, so the totals are reformatted
    // while visibility and status colour are left alone.
    if ((dirtyFlags & 0xdL) != 0) {
      if ((dirtyFlags & 0x9L) != 0) {
        boolean orderTestmode = false;
        if (order != null) {
          orderStatus = order.getStatus();
          orderTestmode = order.getTestMode();
          orderCode = order.getCode();
        }
        // With a null order, orderTestmode stays false, so the test-mode label is hidden too.
        orderVisibility = (order != null) ? View.VISIBLE : View.GONE;
        noOrderVisibility = (order == null) ? View.VISIBLE : View.GONE;
        testmodeVisibility = orderTestmode ? View.VISIBLE : View.GONE;
      }

      BigDecimal orderPendingTotal = null;
      BigDecimal orderTotal = null;
      if (order != null) {
        orderPendingTotal = order.getPendingTotal();
        orderTotal = order.getTotal();
      }
      // The refund label shows the pending total negated. A pending total of -12.50 becomes 12.50
      // on the refund button, and it shows as -12.50 on the pay button.
      BigDecimal negatedPendingTotal = (orderPendingTotal != null) ? orderPendingTotal.negate() : null;
      String pendingTotalText = CurrencyUtilsKt.format(orderPendingTotal, currency);
      orderTotalText = CurrencyUtilsKt.format(orderTotal, currency);
      String negatedPendingTotalText = CurrencyUtilsKt.format(negatedPendingTotal, currency);
      payOrderLabel = buttonPayOrder.getResources().getString(R.string.button_label_pay_order, pendingTotalText);
      refundOrderLabel = buttonRefundOrder.getResources().getString(R.string.button_label_refund_order, negatedPendingTotalText);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // pending orders are orange, paid ones green, all others red
      if (orderStatus == Order.Status.PENDING) {
        statusColor = getColorFromResource(textViewStatus, R.color.dalmedex_brand_orange);
      } else {
        statusColor = getColorFromResource(textViewStatus,
            (orderStatus == Order.Status.PAID) ? R.color.dalmedex_brand_green : R.color.dalmedex_brand_red);
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.buttonPayOrder, payOrderLabel);
      TextViewBindingAdapter.setText(this.buttonRefundOrder, refundOrderLabel);
      TextViewBindingAdapter.setText(this.textViewOrderTotal, orderTotalText);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.fragmentOrderDetail.setVisibility(orderVisibility);
      this.mboundView8.setVisibility(noOrderVisibility);
      TextViewBindingAdapter.setText(this.textViewCurrentSaleHeadline, orderCode);
      this.textViewStatus.setTextColor(statusColor);
      this.textViewTestmode.setVisibility(testmodeVisibility);
    }
    // 0xa is extendedStatus or everything, so the status text changes independently of the order.
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.textViewStatus, extendedStatus);
    }
  }
}
