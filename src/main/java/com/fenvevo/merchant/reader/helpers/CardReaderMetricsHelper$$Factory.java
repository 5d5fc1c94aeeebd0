package com.fenvevo.merchant.reader.helpers;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates a new instance on every call. The scope is unused.
 */
@SuppressWarnings("unchecked")
public final class CardReaderMetricsHelper$$Factory implements Factory<CardReaderMetricsHelper> {

  @Override
  public CardReaderMetricsHelper createInstance(Scope scope) {
    return new CardReaderMetricsHelper();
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
    Scope targetScope = scope;
    return targetScope;
  }

}
