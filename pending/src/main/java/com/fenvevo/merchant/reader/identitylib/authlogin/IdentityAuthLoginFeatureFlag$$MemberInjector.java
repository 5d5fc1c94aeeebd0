/*
 * Sets the flag's remote configuration field to the RemoteConfig instance resolved from the given
 * scope; it is the only field injected.
 */
package com.fenvevo.merchant.reader.identitylib.authlogin;

import com.fenvevo.analyticskit.RemoteConfig;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class IdentityAuthLoginFeatureFlag$$MemberInjector implements MemberInjector<IdentityAuthLoginFeatureFlag> {
  @Override public void inject(IdentityAuthLoginFeatureFlag target, Scope scope) {
    target.mRemoteConfiguration = scope.getInstance(RemoteConfig.class);
  }
}
