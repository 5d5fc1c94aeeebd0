/*
 * Creates TxFailedFragment instances for Toothpick: createInstance picks the target scope, builds
 * the fragment with its no-argument constructor, and runs the member injector on it before
 * returning it.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TxFailedFragment$$Factory implements Factory<TxFailedFragment> {
  private MemberInjector<TxFailedFragment> memberInjector =
       new TxFailedFragment$$MemberInjector();

  public TxFailedFragment createInstance(Scope scope) {
    Scope targetScope;
    targetScope = getTargetScope(scope);
    TxFailedFragment txFailedFragment = new TxFailedFragment();
    memberInjector.inject(txFailedFragment, targetScope);
    return txFailedFragment;
  }


  public boolean hasScopeAnnotation() {
    return false;
  }


  /**
   * Returns the scope as given, so injection resolves from the requesting scope.
   */
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
