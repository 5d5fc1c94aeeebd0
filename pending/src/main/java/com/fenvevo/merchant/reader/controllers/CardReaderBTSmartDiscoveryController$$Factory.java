/*
 * Builds CardReaderBTSmartDiscoveryController instances for Toothpick. The no-argument constructor
 * runs first, then the member injector fills the injected fields from the target scope, which here
 * is the scope passed in. Neither scope annotation is declared.
 */
package com.fenvevo.merchant.reader.controllers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class CardReaderBTSmartDiscoveryController$$Factory implements Factory<CardReaderBTSmartDiscoveryController> {
  /**
   * One injector is created per factory and reused for every instance that factory builds.
   */
  private MemberInjector<CardReaderBTSmartDiscoveryController> memberInjector = new CardReaderBTSmartDiscoveryController$$MemberInjector();

  @Override public CardReaderBTSmartDiscoveryController createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardReaderBTSmartDiscoveryController cardReaderBTSmartDiscoveryController = new CardReaderBTSmartDiscoveryController();
    // Injection follows construction, so the constructor runs before any injected field is set.
    memberInjector.inject(cardReaderBTSmartDiscoveryController, targetScope);
    return cardReaderBTSmartDiscoveryController;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
