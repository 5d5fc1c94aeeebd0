package com.fenvevo.merchant.reader.helpers;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates a new instance on every call. The helper is a singleton, so it belongs to the root scope,
 * which keeps the first instance for every later injection.
 */
@SuppressWarnings("unchecked")
public final class CardReaderMetricsHelper$$Factory implements Factory<CardReaderMetricsHelper> {

  @Override
  public CardReaderMetricsHelper createInstance(Scope scope) {
    return new CardReaderMetricsHelper();
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    Scope targetScope = scope.getRootScope();
    return targetScope;
  }

}
