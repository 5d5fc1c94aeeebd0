/*
 * Sets IdentityPreferencesManager.mPreferences to whatever SharedPreferences instance the given
 * scope resolves, so a binding for it must be reachable.
 */
package com.fenvevo.merchant.reader.identitylib.managers;

import android.content.SharedPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class IdentityPreferencesManager$$MemberInjector implements MemberInjector<IdentityPreferencesManager> {
  @Override public void inject(IdentityPreferencesManager target, Scope scope) {
    target.mPreferences = scope.getInstance(android.content.SharedPreferences.class);
  }
}
