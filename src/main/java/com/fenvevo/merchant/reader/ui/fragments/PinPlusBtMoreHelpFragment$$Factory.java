/*
 * Creates PinPlusBtMoreHelpFragment objects for the Toothpick injector. createInstance calls the
 * no-argument constructor, then passes the new fragment and scope to
 * PinPlusBtMoreHelpFragment$$MemberInjector, which fills its fields.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusBtMoreHelpFragment$$Factory implements Factory<com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment> {
  private MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment> memberInjector = new PinPlusBtMoreHelpFragment$$MemberInjector();

  @Override public com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment pinPlusBtMoreHelpFragment = new com.fenvevo.merchant.reader.ui.fragments.PinPlusBtMoreHelpFragment();
    // Fields are filled only after the constructor returns, so code in the fragment's constructor
    // sees them still unset.
    memberInjector.inject(pinPlusBtMoreHelpFragment, targetScope);
    return pinPlusBtMoreHelpFragment;
  }

  /**
   * Hands back the caller's scope unchanged, so dependencies resolve from whichever scope asked.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false: the fragment is neither scoped nor a singleton.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
