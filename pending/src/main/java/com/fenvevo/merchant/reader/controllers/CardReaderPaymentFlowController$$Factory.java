/*
 * Creates CardReaderPaymentFlowController instances for Toothpick: createInstance takes the target
 * scope, builds the controller with its no-argument constructor, and passes it to a member
 * injector before returning it.
 */
package com.fenvevo.merchant.reader.controllers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CardReaderPaymentFlowController$$Factory implements Factory<CardReaderPaymentFlowController> {
  /**
   * A single injector is held per factory and reused for every controller this factory creates.
   */
  private MemberInjector<CardReaderPaymentFlowController> memberInjector =
      new CardReaderPaymentFlowController$$MemberInjector();

  @Override public CardReaderPaymentFlowController createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardReaderPaymentFlowController cardReaderPaymentFlowController = new CardReaderPaymentFlowController();
    memberInjector.inject(cardReaderPaymentFlowController, targetScope);
    return cardReaderPaymentFlowController;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
