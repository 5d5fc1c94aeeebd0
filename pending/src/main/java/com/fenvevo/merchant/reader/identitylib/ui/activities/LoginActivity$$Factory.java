/*
 * Builds LoginActivity objects for Toothpick: the no-argument constructor runs first, then a
 * LoginActivity$$MemberInjector fills its fields from the scope before the object is returned.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LoginActivity$$Factory implements Factory<LoginActivity> {

  private MemberInjector<LoginActivity> memberInjector = new LoginActivity$$MemberInjector();

  @Override public LoginActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LoginActivity loginActivity = new LoginActivity();
    memberInjector.inject(loginActivity, targetScope);
    return loginActivity;
  }

  /**
   * Returns the caller's scope unchanged, so lookups use that scope as given.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
