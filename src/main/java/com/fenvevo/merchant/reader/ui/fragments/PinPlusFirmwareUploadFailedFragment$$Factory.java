/*
 * Creates PinPlusFirmwareUploadFailedFragment objects for the Toothpick injector. createInstance
 * runs the no-argument constructor, then passes the fragment to
 * PinPlusFirmwareUploadFailedFragment$$MemberInjector, which sets its preferences manager from the
 * scope.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class PinPlusFirmwareUploadFailedFragment$$Factory implements Factory<com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment> {
  private MemberInjector<com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment> memberInjector = new PinPlusFirmwareUploadFailedFragment$$MemberInjector();

  @Override public com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment pinPlusFirmwareUploadFailedFragment = new com.fenvevo.merchant.reader.ui.fragments.PinPlusFirmwareUploadFailedFragment();
    // This runs after the constructor, so injected fields are unset inside the constructor.
    memberInjector.inject(pinPlusFirmwareUploadFailedFragment, targetScope);
    return pinPlusFirmwareUploadFailedFragment;
  }

  /**
   * The caller's scope is used as is, so the manager comes from whatever scope requested the
   * fragment.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False here and in hasScopeAnnotation: the fragment is not bound to a scope or kept as a
   * singleton.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
