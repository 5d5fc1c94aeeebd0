/*
 * Builds IdentityPreferencesManager instances for Toothpick by calling the no-argument
 * constructor, then having the paired member injector fill its fields from the same scope the
 * request came from.
 */
package com.fenvevo.merchant.reader.identitylib.managers;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class IdentityPreferencesManager$$Factory implements Factory<IdentityPreferencesManager> {
  private MemberInjector<IdentityPreferencesManager> memberInjector = new IdentityPreferencesManager$$MemberInjector();

  @Override public IdentityPreferencesManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    IdentityPreferencesManager identityPreferencesManager = new IdentityPreferencesManager();
    // Fields are injected only after the constructor has run, so constructor code cannot yet use
    // mPreferences.
    memberInjector.inject(identityPreferencesManager, targetScope);
    return identityPreferencesManager;
  }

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
