/*
 * Builds AuthTokenProvider around an IdentityContract, the same identity type that is also fed to
 * the transaction info provider and to both session validators. get resolves the contract on each
 * call and passes it to newInstance, which calls the constructor. create only stores the Provider,
 * so no identity object is needed until get runs.
 */
package com.fenvevo.merchant.reader.offline.providers;

import com.fenvevo.contract.offline.auth.IdentityContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthTokenProvider_Factory implements Factory<AuthTokenProvider> {
  private final Provider<IdentityContract> identityContractProvider;

  public AuthTokenProvider_Factory(Provider<IdentityContract> identityContractProvider) {
    this.identityContractProvider = identityContractProvider;
  }

  @Override
  public AuthTokenProvider get() {
    return newInstance(identityContractProvider.get());
  }

  public static AuthTokenProvider_Factory create(
      Provider<IdentityContract> identityContractProvider) {
    return new AuthTokenProvider_Factory(identityContractProvider);
  }

  public static AuthTokenProvider newInstance(IdentityContract identityContract) {
    return new AuthTokenProvider(identityContract);
  }
}
