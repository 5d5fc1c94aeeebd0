/*
 * SecondGenACResponse subtype with no fields, reachable only through INSTANCE, which the private
 * constructor creates.
 */
package com.stripe.core.paymentcollection;

public final class MagStripeSecondGenACResponse extends SecondGenACResponse {
  public static final MagStripeSecondGenACResponse INSTANCE = new MagStripeSecondGenACResponse();

  private MagStripeSecondGenACResponse() {
    super(null);
  }
}
