/*
 * Toothpick factory that builds PinPlusOverlayPageFragment instances and fills their dependencies
 * from the scope it is given.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusOverlayPageFragment$$Factory implements Factory<com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment> {

  /**
   * One member injector per factory, reused for every instance it creates.
   */
  private MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment> memberInjector = new com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment$$MemberInjector();

  @Override public com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment pinPlusOverlayPageFragment = new com.fenvevo.merchant.reader.ui.fragments.PinPlusOverlayPageFragment();
    // Fields are set after construction, so the fragment's constructor cannot use its injected
    // members yet.
    memberInjector.inject(pinPlusOverlayPageFragment, targetScope);
    return pinPlusOverlayPageFragment;
  }

  /**
   * Returns the caller's scope unchanged, so dependencies come from whichever scope asks.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Neither a scope annotation nor a singleton flag is reported, so the fragment is tied to no
   * particular scope.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
