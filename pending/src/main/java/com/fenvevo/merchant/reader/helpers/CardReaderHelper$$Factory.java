/*
 * Builds a CardReaderHelper for Toothpick with its no-argument constructor, so createInstance
 * reads nothing from the scope it receives.
 */
package com.fenvevo.merchant.reader.helpers;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class CardReaderHelper$$Factory implements Factory<CardReaderHelper> {

  @Override
  public CardReaderHelper createInstance(Scope scope) {
    CardReaderHelper cardReaderHelper = new CardReaderHelper();
    return cardReaderHelper;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // No scope annotation is reported, so the caller's scope is returned as it is rather than a
    // parent.
    Scope targetScope = scope;
    return targetScope;
  }

}
