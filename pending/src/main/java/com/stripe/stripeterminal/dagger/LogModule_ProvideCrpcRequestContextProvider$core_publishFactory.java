/*
 * Supplies a CrpcClient.CrpcRequestContextProvider for LogModule by adapting a
 * PlymouthRequestContextProvider. get() resolves that dependency from its upstream Provider and
 * passes it through the static helper to LogModule's shared INSTANCE. The result is exposed only
 * as the general CrpcClient type, and no value is kept between calls.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.stripeterminal.crpc.PlymouthRequestContextProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogModule_ProvideCrpcRequestContextProvider$core_publishFactory implements Provider {
  private final Provider<PlymouthRequestContextProvider> requestContextProvider;

  public LogModule_ProvideCrpcRequestContextProvider$core_publishFactory(
      Provider<PlymouthRequestContextProvider> requestContextProvider) {
    this.requestContextProvider = requestContextProvider;
  }

  @Override
  public CrpcClient.CrpcRequestContextProvider get() {
    return provideCrpcRequestContextProvider$core_publish(requestContextProvider.get());
  }

  public static LogModule_ProvideCrpcRequestContextProvider$core_publishFactory create(
      Provider<PlymouthRequestContextProvider> requestContextProvider) {
    return new LogModule_ProvideCrpcRequestContextProvider$core_publishFactory(requestContextProvider);
  }

  public static CrpcClient.CrpcRequestContextProvider provideCrpcRequestContextProvider$core_publish(
      PlymouthRequestContextProvider requestContextProvider) {
    // Throws NullPointerException when the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(LogModule.INSTANCE.provideCrpcRequestContextProvider$core_publish(requestContextProvider));
  }
}
