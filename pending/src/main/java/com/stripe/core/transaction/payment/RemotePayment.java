package com.stripe.core.transaction.payment;

import com.stripe.proto.model.sdk.PaymentMethod;

/**
 * Represents a junction payment received through a frontend SDK such as iOS, JS, or Android.
 *
 * @property sdkSource The payment object informed by the respective SDK.
 */
public final class RemotePayment extends Payment {
  /**
   * The payment method is set at construction, so every instance starts with the given SDK source.
   */
  public RemotePayment(PaymentMethod sdkSource) {
    setSdkSource(sdkSource);
  }
}
