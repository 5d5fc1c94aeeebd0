/*
 * Creates PinPlusFirmwareUploadOngoingFragment objects for Toothpick. Each call to createInstance
 * runs the no-argument constructor, then the member injector, and returns the filled fragment.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusFirmwareUploadOngoingFragment$$Factory implements Factory<com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment> {

  /**
   * A single injector instance is held here and shared across all createInstance calls.
   */
  private MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment> memberInjector = new com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment$$MemberInjector();

  @Override public com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment pinPlusFirmwareUploadOngoingFragment = new com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadOngoingFragment();
    // Injection happens after the constructor, so the preferences manager is still null while the
    // constructor runs.
    memberInjector.inject(pinPlusFirmwareUploadOngoingFragment, targetScope);
    return pinPlusFirmwareUploadOngoingFragment;
  }

  /**
   * No scope of its own: the scope handed in is used as is.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags false: no scope annotation and no singleton-in-scope marking.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
