/*
 * Fills IdentityModel's feature-flag and auth-manager fields by looking each type up in the given
 * scope, in that order.
 */
package com.fenvevo.merchant.reader.identitylib.models;

import com.fenvevo.identity.auth.AuthManager;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginFeatureFlag;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class IdentityModel$$MemberInjector implements MemberInjector<IdentityModel> {
  @Override public void inject(IdentityModel target, Scope scope) {
    target.mIdentityAuthLoginFeatureFlag = scope.getInstance(com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginFeatureFlag.class);
    // If this lookup throws, mIdentityAuthLoginFeatureFlag has already been assigned.
    target.mAuthManager = scope.getInstance(com.fenvevo.identity.auth.AuthManager.class);
  }
}
