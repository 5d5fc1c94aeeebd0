/*
 * Builds IdentityModel instances by constructing one and injecting its fields from the requesting
 * scope.
 */
package com.fenvevo.merchant.reader.identitylib.models;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class IdentityModel$$Factory implements Factory<IdentityModel> {
  private MemberInjector<IdentityModel> memberInjector = new IdentityModel$$MemberInjector();

  @Override public IdentityModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    IdentityModel identityModel = new IdentityModel();
    memberInjector.inject(identityModel, targetScope);
    return identityModel;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With both flags false, this factory names no scope and no singleton, so Toothpick may create a
   * fresh instance for each request.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
