/*
 * Builds a ConnectionTokenManager from a ConnectionTokenProvider, a Kotlin zero-argument function
 * returning Long, and an ExecutorService. Each get call resolves all three in that order and
 * constructs a new manager.
 */
package com.stripe.stripeterminal;

import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class ConnectionTokenManager_Factory implements Provider<ConnectionTokenManager> {
  private final Provider<ConnectionTokenProvider> tokenProvider;

  /**
   * This provider yields the function itself, not a number, so the manager can call it later to
   * read a fresh value each time instead of a value fixed at construction.
   */
  private final Provider<Function0<Long>> epochProvider;

  private final Provider<ExecutorService> executorProvider;

  public ConnectionTokenManager_Factory(Provider<ConnectionTokenProvider> tokenProvider,
      Provider<Function0<Long>> epochProvider, Provider<ExecutorService> executorProvider) {
    this.tokenProvider = tokenProvider;
    this.epochProvider = epochProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ConnectionTokenManager get() {
    // The arguments are resolved left to right: token provider, epoch function, executor. If an
    // earlier provider throws, the later ones are not called.
    return newInstance(tokenProvider.get(), epochProvider.get(), executorProvider.get());
  }

  public static ConnectionTokenManager_Factory create(Provider<ConnectionTokenProvider> tokenProvider,
      Provider<Function0<Long>> epochProvider, Provider<ExecutorService> executorProvider) {
    return new ConnectionTokenManager_Factory(tokenProvider, epochProvider, executorProvider);
  }

  public static ConnectionTokenManager newInstance(ConnectionTokenProvider tokenProvider,
      Function0<Long> epochProvider, ExecutorService executorProvider) {
    // The constructor takes the resolved executor even though the parameter keeps the
    // provider-style name.
    return new ConnectionTokenManager(tokenProvider, epochProvider, executorProvider);
  }
}
