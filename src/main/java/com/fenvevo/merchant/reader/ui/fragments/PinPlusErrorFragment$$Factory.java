/*
 * Creates PinPlusErrorFragment objects for the Toothpick injector. createInstance builds the
 * fragment with its no-argument constructor, then lets PinPlusErrorFragment$$MemberInjector fill
 * its fields from the same scope.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusErrorFragment$$Factory implements Factory<com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment> {
  private MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment> memberInjector = new PinPlusErrorFragment$$MemberInjector();

  @Override public com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment pinPlusErrorFragment = new com.fenvevo.merchant.reader.ui.fragments.PinPlusErrorFragment();
    // Injection follows construction, so the constructor cannot use injected fields yet.
    memberInjector.inject(pinPlusErrorFragment, targetScope);
    return pinPlusErrorFragment;
  }

  /**
   * Resolves from the requesting scope itself rather than a parent or named scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Neither scope flag is set, so no singleton is kept for this fragment.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
