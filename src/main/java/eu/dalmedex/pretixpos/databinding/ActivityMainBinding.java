/*
 * Holds typed references to the views of the activity_main layout, so callers need no id lookups
 * of their own. Both inflate overloads inflate the layout and hand its root to bind. bind searches
 * the tree for each id in a fixed order, then either builds the binding through the private
 * constructor or throws when a required view is missing. Fields marked @Nullable are views that
 * bind accepts as absent and stores as null. Included layouts are wrapped in their own binding
 * classes, so their children are reached through fields such as bottomBar or seating.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.views.CustomRecyclerView;

/**
 * Instances exist only through bind, since the constructor is private; once built, every field is
 * final and keeps pointing at the same view objects for the life of the binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The view that inflate produced or that was passed to bind; getRoot returns it, and the
   * constructor receives it already cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Wraps the include found under R.id.bottom_bar, built by IncludeMainBottomBarBinding.bind on
   * that view, so the include's own children are fields of this nested binding rather than of this
   * class.
   */
  @NonNull
  public final IncludeMainBottomBarBinding bottomBar;

  @NonNull
  public final Button btFiscalRetry;

  @Nullable
  public final Button buttonPay;

  @NonNull
  public final Button buttonRemoveDiscount;

  @NonNull
  public final Button buttonRemoveVoucher;

  @Nullable
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCardView clFiscalMessage;

  @NonNull
  public final MaterialCardView clOpenSeatingplan;

  @NonNull
  public final MaterialCardView clWarningMessage;

  @NonNull
  public final FrameLayout content;

  /**
   * An optional include: when its view is found it is wrapped by
   * IncludeCurrentReceiptSlideupBinding, otherwise this stays null instead of failing the bind.
   */
  @Nullable
  public final IncludeCurrentReceiptSlideupBinding currentReceiptSlideUp;

  @NonNull
  public final Flow flowVoucher;

  @Nullable
  public final Button imageButtonCancelAll;

  @Nullable
  public final LinearLayout linearLayoutPayments;

  @Nullable
  public final IncludeReceiptCustomerBinding llCustomer;

  @Nullable
  public final ConstraintLayout mainLayout;

  @NonNull
  public final IncludeMainToolbarBinding mainToolbar;

  @NonNull
  public final IncludeMainValidationErrorsBinding mainValidationErrors;

  @Nullable
  public final ProgressBar pbBackground;

  @Nullable
  public final ConstraintLayout receiptContainer;

  @NonNull
  public final CustomRecyclerView recyclerViewProducts;

  @Nullable
  public final RecyclerView recyclerViewReceipt;

  /**
   * The same object as rootView; bind fills it from the root itself rather than from an id lookup,
   * so it can never be reported missing.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @Nullable
  public final FrameLayout saleContainer;

  @NonNull
  public final IncludeSeatingBinding seating;

  @Nullable
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView textView23;

  @Nullable
  public final TextView textViewCurrentSaleHeadline;

  @NonNull
  public final TextView textViewDiscount;

  @Nullable
  public final TextView textViewInfo;

  @Nullable
  public final TextView textViewReceiptTotal;

  @NonNull
  public final TextView textViewVoucher;

  @NonNull
  public final TextView tvFiscalMessage;

  @NonNull
  public final TextView tvWarningMessage;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IncludeMainBottomBarBinding bottomBar, @NonNull Button btFiscalRetry,
      @Nullable Button buttonPay, @NonNull Button buttonRemoveDiscount,
      @NonNull Button buttonRemoveVoucher, @Nullable MaterialCardView cardView,
      @NonNull MaterialCardView clFiscalMessage, @NonNull MaterialCardView clOpenSeatingplan,
      @NonNull MaterialCardView clWarningMessage, @NonNull FrameLayout content,
      @Nullable IncludeCurrentReceiptSlideupBinding currentReceiptSlideUp,
      @NonNull Flow flowVoucher, @Nullable Button imageButtonCancelAll,
      @Nullable LinearLayout linearLayoutPayments, @Nullable IncludeReceiptCustomerBinding llCustomer,
      @Nullable ConstraintLayout mainLayout, @NonNull IncludeMainToolbarBinding mainToolbar,
      @NonNull IncludeMainValidationErrorsBinding mainValidationErrors,
      @Nullable ProgressBar pbBackground, @Nullable ConstraintLayout receiptContainer,
      @NonNull CustomRecyclerView recyclerViewProducts,
      @Nullable RecyclerView recyclerViewReceipt, @NonNull CoordinatorLayout rootLayout,
      @Nullable FrameLayout saleContainer, @NonNull IncludeSeatingBinding seating,
      @Nullable SlidingUpPanelLayout slidingLayout, @NonNull TextView textView23,
      @Nullable TextView textViewCurrentSaleHeadline, @NonNull TextView textViewDiscount,
      @Nullable TextView textViewInfo, @Nullable TextView textViewReceiptTotal,
      @NonNull TextView textViewVoucher, @NonNull TextView tvFiscalMessage,
      @NonNull TextView tvWarningMessage) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btFiscalRetry = btFiscalRetry;
    this.buttonPay = buttonPay;
    this.buttonRemoveDiscount = buttonRemoveDiscount;
    this.buttonRemoveVoucher = buttonRemoveVoucher;
    this.cardView = cardView;
    this.clFiscalMessage = clFiscalMessage;
    this.clOpenSeatingplan = clOpenSeatingplan;
    this.clWarningMessage = clWarningMessage;
    this.content = content;
    this.currentReceiptSlideUp = currentReceiptSlideUp;
    this.flowVoucher = flowVoucher;
    this.imageButtonCancelAll = imageButtonCancelAll;
    this.linearLayoutPayments = linearLayoutPayments;
    this.llCustomer = llCustomer;
    this.mainLayout = mainLayout;
    this.mainToolbar = mainToolbar;
    this.mainValidationErrors = mainValidationErrors;
    this.pbBackground = pbBackground;
    this.receiptContainer = receiptContainer;
    this.recyclerViewProducts = recyclerViewProducts;
    this.recyclerViewReceipt = recyclerViewReceipt;
    this.rootLayout = rootLayout;
    this.saleContainer = saleContainer;
    this.seating = seating;
    this.slidingLayout = slidingLayout;
    this.textView23 = textView23;
    this.textViewCurrentSaleHeadline = textViewCurrentSaleHeadline;
    this.textViewDiscount = textViewDiscount;
    this.textViewInfo = textViewInfo;
    this.textViewReceiptTotal = textViewReceiptTotal;
    this.textViewVoucher = textViewVoucher;
    this.tvFiscalMessage = tvFiscalMessage;
    this.tvWarningMessage = tvWarningMessage;
  }

  /**
   * Returns the root held since construction, which is either the view that inflate produced or
   * the one given to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater has no parent to
   * build the root's LayoutParams from, so layout attributes on the root element that need them
   * are not applied.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_main, optionally adds it to parent, and binds it; getRoot on the result is
   * the inflated view, not parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams for the root;
    // attaching is left to the step below, so root stays the inflated view rather than the parent
    // the inflater would return when attaching.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true; with a null parent this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every child id under rootView and returns a filled binding, or throws
   * NullPointerException naming the first required view that is absent. The lookup order decides
   * which id is reported: if both content and seating are missing, the message names content,
   * because content is checked earlier.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // id is set before each required lookup so that, after a break, it still holds the id that
      // failed; the statement after the block turns it into a name.
      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The include is bound only after its null check, so a missing bottom_bar view is reported
      // by this class instead of failing inside the nested bind.
      IncludeMainBottomBarBinding binding_bottomBar = IncludeMainBottomBarBinding.bind(bottomBar);

      id = R.id.bt_fiscal_retry;
      Button btFiscalRetry = ViewBindings.findChildViewById(rootView, id);
      if (btFiscalRetry == null) {
        break missingId;
      }

      // Optional view: id is updated but no break follows, so a null result simply flows into the
      // constructor.
      id = R.id.button_pay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);

      id = R.id.button_removeDiscount;
      Button buttonRemoveDiscount = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveDiscount == null) {
        break missingId;
      }

      id = R.id.button_removeVoucher;
      Button buttonRemoveVoucher = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveVoucher == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cl_fiscal_message;
      MaterialCardView clFiscalMessage = ViewBindings.findChildViewById(rootView, id);
      if (clFiscalMessage == null) {
        break missingId;
      }

      id = R.id.cl_open_seatingplan;
      MaterialCardView clOpenSeatingplan = ViewBindings.findChildViewById(rootView, id);
      if (clOpenSeatingplan == null) {
        break missingId;
      }

      id = R.id.cl_warning_message;
      MaterialCardView clWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (clWarningMessage == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Optional includes use their id directly without touching id, since a missing one is never
      // reported; the nested binding is created only when the view exists.
      View currentReceiptSlideUp = ViewBindings.findChildViewById(rootView, R.id.currentReceiptSlideUp);
      IncludeCurrentReceiptSlideupBinding binding_currentReceiptSlideUp = null;
      if (currentReceiptSlideUp != null) {
        binding_currentReceiptSlideUp = IncludeCurrentReceiptSlideupBinding.bind(currentReceiptSlideUp);
      }

      id = R.id.flow_voucher;
      Flow flowVoucher = ViewBindings.findChildViewById(rootView, id);
      if (flowVoucher == null) {
        break missingId;
      }

      id = R.id.imageButton_cancelAll;
      Button imageButtonCancelAll = ViewBindings.findChildViewById(rootView, id);

      id = R.id.linearLayout_payments;
      LinearLayout linearLayoutPayments = ViewBindings.findChildViewById(rootView, id);

      View llCustomer = ViewBindings.findChildViewById(rootView, R.id.ll_customer);
      IncludeReceiptCustomerBinding binding_llCustomer = null;
      if (llCustomer != null) {
        binding_llCustomer = IncludeReceiptCustomerBinding.bind(llCustomer);
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mainToolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      IncludeMainToolbarBinding binding_mainToolbar = IncludeMainToolbarBinding.bind(mainToolbar);

      id = R.id.mainValidationErrors;
      View mainValidationErrors = ViewBindings.findChildViewById(rootView, id);
      if (mainValidationErrors == null) {
        break missingId;
      }
      IncludeMainValidationErrorsBinding binding_mainValidationErrors = IncludeMainValidationErrorsBinding.bind(mainValidationErrors);

      id = R.id.pbBackground;
      ProgressBar pbBackground = ViewBindings.findChildViewById(rootView, id);

      id = R.id.receipt_container;
      ConstraintLayout receiptContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.recyclerView_products;
      CustomRecyclerView recyclerViewProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProducts == null) {
        break missingId;
      }

      id = R.id.recyclerView_receipt;
      RecyclerView recyclerViewReceipt = ViewBindings.findChildViewById(rootView, id);

      // Taken from rootView itself, so no lookup can fail here; a root that is not a
      // CoordinatorLayout makes this cast throw ClassCastException before any later view is
      // checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.sale_container;
      FrameLayout saleContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.seating;
      View seating = ViewBindings.findChildViewById(rootView, id);
      if (seating == null) {
        break missingId;
      }
      IncludeSeatingBinding binding_seating = IncludeSeatingBinding.bind(seating);

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView_currentSaleHeadline;
      TextView textViewCurrentSaleHeadline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView_discount;
      TextView textViewDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDiscount == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView_receiptTotal;
      TextView textViewReceiptTotal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textView_voucher;
      TextView textViewVoucher = ViewBindings.findChildViewById(rootView, id);
      if (textViewVoucher == null) {
        break missingId;
      }

      id = R.id.tv_fiscal_message;
      TextView tvFiscalMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFiscalMessage == null) {
        break missingId;
      }

      id = R.id.tv_warning_message;
      TextView tvWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMessage == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; arguments follow the constructor's
      // parameter order, so adding a view means changing this call and that signature together.
      return new ActivityMainBinding((CoordinatorLayout) rootView, binding_bottomBar, btFiscalRetry,
          buttonPay, buttonRemoveDiscount, buttonRemoveVoucher, cardView, clFiscalMessage,
          clOpenSeatingplan, clWarningMessage, content, binding_currentReceiptSlideUp, flowVoucher,
          imageButtonCancelAll, linearLayoutPayments, binding_llCustomer, mainLayout,
          binding_mainToolbar, binding_mainValidationErrors, pbBackground, receiptContainer,
          recyclerViewProducts, recyclerViewReceipt, rootLayout, saleContainer, binding_seating,
          slidingLayout, textView23, textViewCurrentSaleHeadline, textViewDiscount, textViewInfo,
          textViewReceiptTotal, textViewVoucher, tvFiscalMessage, tvWarningMessage);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing content view
    // yields a message ending in eu.dalmedex.pretixpos:id/content rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
