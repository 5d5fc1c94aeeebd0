/*
 * Holds constants, including a log tag from PaymentManager's simple class name.
 */
package com.stripe.core.transaction.payment;

public final class PaymentManagerKt {
  static final String TAG = PaymentManager.class.getSimpleName();

  private static final String ONLINE_CUSTOMER_ACCEPTANCE_TYPE = "online";
}
