/*
 * Toothpick factory that builds ReaderAffiliateHelper through its no-argument constructor and
 * declares no scope annotations, so it is created in whichever scope asks for it.
 */
package com.fenvevo.merchant.reader.api;

import toothpick.Factory;
import toothpick.Scope;

public final class ReaderAffiliateHelper$$Factory implements Factory<ReaderAffiliateHelper> {
  @Override
  public ReaderAffiliateHelper createInstance(Scope scope) {
    ReaderAffiliateHelper readerAffiliateHelper = new ReaderAffiliateHelper();
    return readerAffiliateHelper;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // False, so Toothpick does not keep one shared instance per scope.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
