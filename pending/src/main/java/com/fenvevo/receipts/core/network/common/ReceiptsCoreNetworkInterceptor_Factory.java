/*
 * Dagger factory that builds a ReceiptsCoreNetworkInterceptor from a DeviceInformation and a
 * TokenProvider. The injector calls create once with the two providers. Each get then pulls a
 * value from both providers and passes them to newInstance, which can also be called directly when
 * the dependencies are already at hand.
 */
package com.fenvevo.receipts.core.network.common;

import com.fenvevo.base.common.config.model.DeviceInformation;
import com.fenvevo.identity.auth.api.token.provider.TokenProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReceiptsCoreNetworkInterceptor_Factory implements Factory<ReceiptsCoreNetworkInterceptor> {
  private final Provider<DeviceInformation> deviceInformationProvider;

  private final Provider<TokenProvider> tokenProvider;

  public ReceiptsCoreNetworkInterceptor_Factory(
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<TokenProvider> tokenProvider) {
    this.deviceInformationProvider = deviceInformationProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public ReceiptsCoreNetworkInterceptor get() {
    // Both dependencies are resolved at call time, in constructor order, and nothing is cached
    // here, so the providers' own scoping decides whether instances are shared.
    return newInstance(deviceInformationProvider.get(), tokenProvider.get());
  }

  public static ReceiptsCoreNetworkInterceptor_Factory create(
      Provider<DeviceInformation> deviceInformationProvider,
      Provider<TokenProvider> tokenProvider) {
    return new ReceiptsCoreNetworkInterceptor_Factory(deviceInformationProvider, tokenProvider);
  }

  public static ReceiptsCoreNetworkInterceptor newInstance(
      DeviceInformation deviceInformation, TokenProvider tokenProvider) {
    return new ReceiptsCoreNetworkInterceptor(deviceInformation, tokenProvider);
  }
}
