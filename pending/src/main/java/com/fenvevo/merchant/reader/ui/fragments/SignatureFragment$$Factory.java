/*
 * Lets Toothpick build a SignatureFragment: createInstance calls the no-argument constructor, then
 * the member injector fills its fields from the scope passed in.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SignatureFragment$$Factory implements Factory<SignatureFragment> {
  private MemberInjector<SignatureFragment> memberInjector = new SignatureFragment$$MemberInjector();

  @Override
  public SignatureFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    SignatureFragment signatureFragment = new SignatureFragment();
    memberInjector.inject(signatureFragment, scope);
    return signatureFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags return false, so no scope annotation applies and getTargetScope hands back the
   * caller's scope unchanged.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
