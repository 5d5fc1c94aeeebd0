/*
 * Creates IdentityAuthLoginFeatureFlag objects for Toothpick. Each createInstance call builds a
 * new flag with its no-argument constructor, then passes it to the member injector with the same
 * scope, which fills its remote configuration field.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class IdentityAuthLoginFeatureFlag$$Factory implements Factory<IdentityAuthLoginFeatureFlag> {
  private MemberInjector<IdentityAuthLoginFeatureFlag> memberInjector = new IdentityAuthLoginFeatureFlag$$MemberInjector();

  @Override
  public IdentityAuthLoginFeatureFlag createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    IdentityAuthLoginFeatureFlag identityAuthLoginFeatureFlag = new IdentityAuthLoginFeatureFlag();
    memberInjector.inject(identityAuthLoginFeatureFlag, targetScope);
    return identityAuthLoginFeatureFlag;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // There is no scope annotation, so resolution stays in the caller's scope.
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
