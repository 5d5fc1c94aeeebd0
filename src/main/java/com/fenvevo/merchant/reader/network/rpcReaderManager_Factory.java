/*
 * Supplies rpcReaderManager instances for dependency injection. It holds one Provider per
 * constructor dependency and resolves four of them when get runs. The TokenProvider Provider is
 * forwarded unresolved, so the manager can fetch a token provider on each auth request. get does
 * no caching: every call builds a new manager, which starts its own RpcThread. Because the
 * manager's constructor throws off the main thread, get and newInstance must be called there.
 */
package com.fenvevo.merchant.reader.network;

import com.fenvevo.identity.auth.api.token.provider.TokenProvider;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class rpcReaderManager_Factory implements Factory<rpcReaderManager> {
  private final Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider;

  private final Provider<IdentityModel> identityModelProvider;

  private final Provider<TokenProvider> tokenProvider;

  private final Provider<JsonRpcReaderClient> jsonRpcClientProvider;

  private final Provider<LoginIntentProvider> loginIntentProvider;

  public rpcReaderManager_Factory(
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<IdentityModel> identityModelProvider,
      Provider<TokenProvider> tokenProvider,
      Provider<JsonRpcReaderClient> jsonRpcClientProvider,
      Provider<LoginIntentProvider> loginIntentProvider) {
    this.identityAuthLoginToggleProvider = identityAuthLoginToggleProvider;
    this.identityModelProvider = identityModelProvider;
    this.tokenProvider = tokenProvider;
    this.jsonRpcClientProvider = jsonRpcClientProvider;
    this.loginIntentProvider = loginIntentProvider;
  }

  @Override
  public rpcReaderManager get() {
    // Only the token Provider is passed through as-is, matching the constructor's
    // Provider<TokenProvider> parameter.
    return newInstance(identityAuthLoginToggleProvider.get(), identityModelProvider.get(), tokenProvider, jsonRpcClientProvider.get(), loginIntentProvider.get());
  }

  public static rpcReaderManager_Factory create(
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<IdentityModel> identityModelProvider,
      Provider<TokenProvider> tokenProvider,
      Provider<JsonRpcReaderClient> jsonRpcClientProvider,
      Provider<LoginIntentProvider> loginIntentProvider) {
    return new rpcReaderManager_Factory(identityAuthLoginToggleProvider, identityModelProvider, tokenProvider, jsonRpcClientProvider, loginIntentProvider);
  }

  /**
   * Builds the manager from dependencies that are already resolved, skipping the stored Providers.
   */
  public static rpcReaderManager newInstance(
      IdentityAuthLoginToggle identityAuthLoginToggle, IdentityModel identityModel,
      Provider<TokenProvider> tokenProvider, JsonRpcReaderClient rpcClient,
      LoginIntentProvider loginIntentProvider) {
    return new rpcReaderManager(identityAuthLoginToggle, identityModel, tokenProvider, rpcClient, loginIntentProvider);
  }
}
