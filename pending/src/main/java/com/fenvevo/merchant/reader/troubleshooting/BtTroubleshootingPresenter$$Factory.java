/*
 * Creates BtTroubleshootingPresenter objects for Toothpick by calling the no-argument constructor
 * and then letting a member injector set its fields from the scope.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class BtTroubleshootingPresenter$$Factory implements Factory<BtTroubleshootingPresenter> {
  private MemberInjector<BtTroubleshootingPresenter> memberInjector = new BtTroubleshootingPresenter$$MemberInjector();

  @Override public BtTroubleshootingPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BtTroubleshootingPresenter btTroubleshootingPresenter = new BtTroubleshootingPresenter();
    memberInjector.inject(btTroubleshootingPresenter, targetScope);
    return btTroubleshootingPresenter;
  }

  /**
   * Both flags are false, so the presenter is not tied to a scope or kept as a singleton, and
   * createInstance builds a fresh object on each call.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
