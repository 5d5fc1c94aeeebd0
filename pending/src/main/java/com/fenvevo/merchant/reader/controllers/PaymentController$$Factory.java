/*
 * Builds PaymentController for Toothpick: createInstance calls the no-argument constructor, then
 * has the member injector fill its fields from the target scope.
 */
package com.fenvevo.merchant.reader.controllers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaymentController$$Factory implements Factory<PaymentController> {

  private MemberInjector<PaymentController> memberInjector = new PaymentController$$MemberInjector();

  @Override public PaymentController createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PaymentController paymentController = new PaymentController();
    memberInjector.inject(paymentController,targetScope);
    return paymentController;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Returns the caller's scope unchanged, so the fields resolve from whichever scope made the
    // request.
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
