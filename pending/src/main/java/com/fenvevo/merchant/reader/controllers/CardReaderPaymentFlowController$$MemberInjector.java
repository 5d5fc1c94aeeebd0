/*
 * Sets the controller's mPaymentController field to the PaymentController that the given Toothpick
 * scope supplies, after the controller has been constructed.
 */
package com.fenvevo.merchant.reader.controllers;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardReaderPaymentFlowController$$MemberInjector implements MemberInjector<CardReaderPaymentFlowController> {
  @Override public void inject(CardReaderPaymentFlowController target, Scope scope) {
    target.mPaymentController = (PaymentController) scope.getInstance(com.fenvevo.merchant.reader.controllers.PaymentController.class);
  }
}
