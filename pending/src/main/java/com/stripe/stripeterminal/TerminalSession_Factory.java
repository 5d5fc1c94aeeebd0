/*
 * Builds a TerminalSession from eleven collaborators: the adapter, API client, location validator,
 * status manager, connection and session token managers, proxy resource repository, charge attempt
 * manager, transaction repository, battery poller and trace manager. create stores one provider
 * per collaborator, and get resolves all of them and calls the TerminalSession constructor. The
 * argument order is the same in the constructor, create, get and newInstance, so adding or
 * reordering a dependency means changing all four together.
 */
package com.stripe.stripeterminal;

import com.stripe.core.stripeterminal.log.TraceManager;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.stripeterminal.api.ApiClient;
import com.stripe.stripeterminal.internal.common.Adapter;
import com.stripe.stripeterminal.internal.common.ChargeAttemptManager;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.introspection.LocationServicesValidator;
import com.stripe.stripeterminal.resourcerepository.ProxyResourceRepository;

import javax.inject.Provider;

public final class TerminalSession_Factory implements Provider<TerminalSession> {
  private final Provider<Adapter> adapterProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<LocationServicesValidator> locationValidatorProvider;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  /**
   * Resolved through its own provider, so the session gets whatever ConnectionTokenManager that
   * binding yields, such as one built by ConnectionTokenManager_Factory.
   */
  private final Provider<ConnectionTokenManager> connectionTokenManagerProvider;

  /**
   * A SessionTokenManager has no dependencies; a fresh instance comes from
   * SessionTokenManager_Factory unless the binding scopes it.
   */
  private final Provider<SessionTokenManager> sessionTokenManagerProvider;

  private final Provider<ProxyResourceRepository> proxyResourceRepositoryProvider;

  private final Provider<ChargeAttemptManager> chargeAttemptManagerProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  /**
   * Filled from the ReaderBatteryInfoPoller binding, which needs a dispatcher and a clock.
   */
  private final Provider<ReaderBatteryInfoPoller> readerBatteryInfoPollerProvider;

  private final Provider<TraceManager> traceManagerProvider;

  /**
   * Only stores the providers; no dependency is resolved until get is called, so building the
   * factory never builds a session.
   */
  public TerminalSession_Factory(Provider<Adapter> adapterProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<LocationServicesValidator> locationValidatorProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<ConnectionTokenManager> connectionTokenManagerProvider,
      Provider<SessionTokenManager> sessionTokenManagerProvider,
      Provider<ProxyResourceRepository> proxyResourceRepositoryProvider,
      Provider<ChargeAttemptManager> chargeAttemptManagerProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<ReaderBatteryInfoPoller> readerBatteryInfoPollerProvider,
      Provider<TraceManager> traceManagerProvider) {
    this.adapterProvider = adapterProvider;
    this.apiClientProvider = apiClientProvider;
    this.locationValidatorProvider = locationValidatorProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.connectionTokenManagerProvider = connectionTokenManagerProvider;
    this.sessionTokenManagerProvider = sessionTokenManagerProvider;
    this.proxyResourceRepositoryProvider = proxyResourceRepositoryProvider;
    this.chargeAttemptManagerProvider = chargeAttemptManagerProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.readerBatteryInfoPollerProvider = readerBatteryInfoPollerProvider;
    this.traceManagerProvider = traceManagerProvider;
  }

  @Override
  public TerminalSession get() {
    // Java evaluates these eleven calls left to right, adapter first and trace manager last. If
    // any provider throws, the later ones are skipped and no session is built; otherwise each call
    // returns a newly constructed TerminalSession.
    return newInstance(adapterProvider.get(), apiClientProvider.get(), locationValidatorProvider.get(), statusManagerProvider.get(), connectionTokenManagerProvider.get(), sessionTokenManagerProvider.get(), proxyResourceRepositoryProvider.get(), chargeAttemptManagerProvider.get(), transactionRepositoryProvider.get(), readerBatteryInfoPollerProvider.get(), traceManagerProvider.get());
  }

  /**
   * Creates a new factory on each call; unlike SessionTokenManager_Factory, it keeps no shared
   * instance.
   */
  public static TerminalSession_Factory create(Provider<Adapter> adapterProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<LocationServicesValidator> locationValidatorProvider,
      Provider<TerminalStatusManager> statusManagerProvider,
      Provider<ConnectionTokenManager> connectionTokenManagerProvider,
      Provider<SessionTokenManager> sessionTokenManagerProvider,
      Provider<ProxyResourceRepository> proxyResourceRepositoryProvider,
      Provider<ChargeAttemptManager> chargeAttemptManagerProvider,
      Provider<TransactionRepository> transactionRepositoryProvider,
      Provider<ReaderBatteryInfoPoller> readerBatteryInfoPollerProvider,
      Provider<TraceManager> traceManagerProvider) {
    return new TerminalSession_Factory(adapterProvider, apiClientProvider, locationValidatorProvider, statusManagerProvider, connectionTokenManagerProvider, sessionTokenManagerProvider, proxyResourceRepositoryProvider, chargeAttemptManagerProvider, transactionRepositoryProvider, readerBatteryInfoPollerProvider, traceManagerProvider);
  }

  /**
   * Takes already resolved objects, despite the provider-style parameter names, in the
   * constructor's positional order.
   */
  public static TerminalSession newInstance(Adapter adapterProvider, ApiClient apiClientProvider,
      LocationServicesValidator locationValidatorProvider, TerminalStatusManager statusManagerProvider,
      ConnectionTokenManager connectionTokenManagerProvider,
      SessionTokenManager sessionTokenManagerProvider,
      ProxyResourceRepository proxyResourceRepositoryProvider,
      ChargeAttemptManager chargeAttemptManagerProvider,
      TransactionRepository transactionRepositoryProvider,
      ReaderBatteryInfoPoller readerBatteryInfoPollerProvider, TraceManager traceManagerProvider) {
    // The arguments go to the constructor in the order they are declared above; swapping two of
    // the same type would compile, so keep the order aligned.
    return new TerminalSession(adapterProvider, apiClientProvider, locationValidatorProvider, statusManagerProvider, connectionTokenManagerProvider, sessionTokenManagerProvider, proxyResourceRepositoryProvider, chargeAttemptManagerProvider, transactionRepositoryProvider, readerBatteryInfoPollerProvider, traceManagerProvider);
  }
}
