/*
 * Binds a payment-method screen rooted in a ConstraintLayout: a cancel-button include with its own
 * nested binding, a pay-with header, a content layout and a RecyclerView of payment methods. bind
 * resolves these in that order and stops at the first one that is absent. The fields stay fixed
 * after that, and getRoot and getRootLayout return the same root.
 */
package com.s.ks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.s.kr.ThemedTextView;
import com.stripe.cots.R;

public final class PaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Wraps the included cancel-button layout rather than the raw view, so its inner views are
   * reached through this nested binding.
   */
  @NonNull
  public final IncludedButtonBinding cancelButtonInclude;

  @NonNull
  public final ThemedTextView headerPayWith;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView listPaymentMethods;

  private PaymentMethodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludedButtonBinding cancelButtonInclude, @NonNull ThemedTextView headerPayWith,
      @NonNull ConstraintLayout content, @NonNull RecyclerView listPaymentMethods) {
    this.rootLayout = rootView;
    this.cancelButtonInclude = cancelButtonInclude;
    this.headerPayWith = headerPayWith;
    this.content = content;
    this.listPaymentMethods = listPaymentMethods;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PaymentMethodsBinding bind(@NonNull View rootView) {
    int id;
    // Left early with id set to the first missing view.
    missingId: {
      id = R.id.cancel_button_include;
      View cancelButtonInclude = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonInclude == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside it is reported from
      // IncludedButtonBinding.bind, before the header, content and list are looked up.
      IncludedButtonBinding binding_cancelButtonInclude = IncludedButtonBinding.bind(cancelButtonInclude);

      id = R.id.header_pay_with;
      ThemedTextView headerPayWith = ViewBindings.findChildViewById(rootView, id);
      if (headerPayWith == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list_payment_methods;
      RecyclerView listPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentMethods == null) {
        break missingId;
      }

      // The cast is needed because bind accepts any View. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new PaymentMethodsBinding((ConstraintLayout) rootView, binding_cancelButtonInclude,
          headerPayWith, content, listPaymentMethods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
