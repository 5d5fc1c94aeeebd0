/*
 * Supplies a CrpcClient.CrpcRequestContextProvider built from a
 * RemoteReaderRequestContextProvider. get() takes the reader provider from its upstream Provider
 * and hands it to the static helper, which calls the module's shared INSTANCE. The constructor and
 * create only capture the upstream Provider. Nothing is cached, so every get() call reaches both
 * the upstream Provider and the module method again.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory implements Provider {
  private final Provider<RemoteReaderRequestContextProvider> readerCrpcRequestContextProvider;

  public JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory(
      Provider<RemoteReaderRequestContextProvider> readerCrpcRequestContextProvider) {
    this.readerCrpcRequestContextProvider = readerCrpcRequestContextProvider;
  }

  @Override
  public CrpcClient.CrpcRequestContextProvider get() {
    return provideCrpcRequestContextProvider$core_publish(readerCrpcRequestContextProvider.get());
  }

  public static JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory create(
      Provider<RemoteReaderRequestContextProvider> readerCrpcRequestContextProvider) {
    return new JackrabbitModule_ProvideCrpcRequestContextProvider$core_publishFactory(readerCrpcRequestContextProvider);
  }

  public static CrpcClient.CrpcRequestContextProvider provideCrpcRequestContextProvider$core_publish(
      RemoteReaderRequestContextProvider readerCrpcRequestContextProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(JackrabbitModule.INSTANCE.provideCrpcRequestContextProvider$core_publish(readerCrpcRequestContextProvider));
  }
}
