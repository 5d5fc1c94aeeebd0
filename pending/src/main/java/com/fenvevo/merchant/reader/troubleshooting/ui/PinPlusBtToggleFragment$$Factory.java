/*
 * Builds PinPlusBtToggleFragment instances for Toothpick: createInstance calls the no-argument
 * constructor, then has the member injector set the fragment's fields from the scope.
 */
package com.fenvevo.merchant.reader.troubleshooting.ui;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusBtToggleFragment$$Factory implements Factory<PinPlusBtToggleFragment> {
  /**
   * One injector belongs to this factory and is reused for every fragment it creates.
   */
  private MemberInjector<PinPlusBtToggleFragment> memberInjector = new PinPlusBtToggleFragment$$MemberInjector();

  @Override public PinPlusBtToggleFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PinPlusBtToggleFragment pinPlusBtToggleFragment = new PinPlusBtToggleFragment();
    memberInjector.inject(pinPlusBtToggleFragment, targetScope);
    return pinPlusBtToggleFragment;
  }

  /**
   * Both flags report false, so Toothpick neither shares one instance nor ties the fragment to a
   * particular scope.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Returns the caller's scope unchanged, so fields resolve from the scope that requested the
   * fragment.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
