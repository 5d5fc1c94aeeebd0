/*
 * Builds a CardReaderSetupController for Toothpick by calling its no-argument constructor and then
 * letting the member injector fill its fields from the requested scope. Because no scope or
 * singleton annotation is reported, each createInstance call builds a new controller.
 */
package com.fenvevo.merchant.reader.controllers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

// Factory Class for CardReaderSetupController
public final class CardReaderSetupController$$Factory implements Factory<CardReaderSetupController> {
  private MemberInjector<CardReaderSetupController> memberInjector =
      new CardReaderSetupController$$MemberInjector();

  @Override public CardReaderSetupController createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CardReaderSetupController cardReaderSetupController = new CardReaderSetupController();
    // Fields are set only after the constructor returns, so the constructor cannot rely on any
    // injected dependency.
    memberInjector.inject(cardReaderSetupController, targetScope);
    return cardReaderSetupController;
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
