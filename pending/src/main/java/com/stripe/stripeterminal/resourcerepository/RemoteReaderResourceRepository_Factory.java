/*
 * Builds a RemoteReaderResourceRepository from a ProxyRemoteReaderController, a
 * TerminalStatusManager and a ConnectionTokenManager. get() resolves the three providers in that
 * order and passes the values through newInstance to the repository constructor; create() is the
 * static counterpart of the public constructor.
 */
package com.stripe.stripeterminal.resourcerepository;

import com.stripe.stripeterminal.ConnectionTokenManager;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.remotereadercontrollers.ProxyRemoteReaderController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is recorded as metadata only; nothing in this class caches, so every direct
 * get() builds a new repository, and reuse of one shared instance has to come from outside this
 * class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteReaderResourceRepository_Factory implements Factory<RemoteReaderResourceRepository> {
  private final Provider<ProxyRemoteReaderController> proxyReaderControllerProvider;

  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  private final Provider<ConnectionTokenManager> connectionTokenManagerProvider;

  public RemoteReaderResourceRepository_Factory(
      Provider<ProxyRemoteReaderController> proxyReaderControllerProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider,
      Provider<ConnectionTokenManager> connectionTokenManagerProvider) {
    this.proxyReaderControllerProvider = proxyReaderControllerProvider;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
    this.connectionTokenManagerProvider = connectionTokenManagerProvider;
  }

  @Override
  public RemoteReaderResourceRepository get() {
    // The three providers are asked in constructor order on every call; a failure in one stops
    // construction.
    return newInstance(proxyReaderControllerProvider.get(), terminalStatusManagerProvider.get(), connectionTokenManagerProvider.get());
  }

  public static RemoteReaderResourceRepository_Factory create(
      Provider<ProxyRemoteReaderController> proxyReaderControllerProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider,
      Provider<ConnectionTokenManager> connectionTokenManagerProvider) {
    return new RemoteReaderResourceRepository_Factory(proxyReaderControllerProvider, terminalStatusManagerProvider, connectionTokenManagerProvider);
  }

  /**
   * Values go to the constructor positionally, so this order must match get() and the constructor.
   */
  public static RemoteReaderResourceRepository newInstance(
      ProxyRemoteReaderController proxyReaderController,
      TerminalStatusManager terminalStatusManager,
      ConnectionTokenManager connectionTokenManager) {
    return new RemoteReaderResourceRepository(proxyReaderController, terminalStatusManager, connectionTokenManager);
  }
}
