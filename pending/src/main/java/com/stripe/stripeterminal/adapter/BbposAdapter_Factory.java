/*
 * Builds BbposAdapter objects from seventeen dependency providers, one for each argument of the
 * adapter's constructor. The constructor, or the static create method, only stores the providers,
 * and nothing is resolved until get() is called. Each get() pulls one value from every provider
 * and hands the values to newInstance, which calls the BbposAdapter constructor directly. The
 * constructor, create, get and newInstance all keep the same argument order, and that order must
 * match the adapter's constructor.
 */
package com.stripe.stripeterminal.adapter;

import android.content.Context;

import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.reactive.emv.ReactiveEmvTransactionListener;
import com.stripe.core.hardware.reactive.magstripe.ReactiveMagstripeTransactionListener;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.transaction.TransactionManager;
import com.stripe.readerconnection.ConnectionManager;
import com.stripe.readerupdate.UpdateClient;
import com.stripe.readerupdate.UpdateInstaller;
import com.stripe.readerupdate.UpdateManager;
import com.stripe.stripeterminal.ConnectionTokenManager;
import com.stripe.stripeterminal.SessionTokenManager;
import com.stripe.stripeterminal.api.ApiClient;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.transaction.TransactionStateMachine;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Implements javax.inject.Provider, so code that needs a BbposAdapter can hold this object and
 * call get() whenever it wants one, without handling the seventeen dependencies itself.
 */
public final class BbposAdapter_Factory implements Provider<BbposAdapter> {
  /**
   * Each field holds a provider rather than a value, so the dependency is looked up again on every
   * get() call. Whether that yields a fresh object or a shared one depends on how the provider
   * itself behaves, not on this class.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<UpdateClient> updateClientProvider;

  private final Provider<ConnectionTokenManager> connectionTokenManagerProvider;

  private final Provider<SessionTokenManager> sessionTokenManagerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<TransactionManager> transactionManagerProvider;

  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<ReactiveConfigurationListener> configListenerProvider;

  private final Provider<ReactiveEmvTransactionListener> emvTransactionListenerProvider;

  private final Provider<ReactiveMagstripeTransactionListener> magstripeTransactionListenerProvider;

  private final Provider<ReactiveReaderStatusListener> readerStatusListenerProvider;

  private final Provider<ReactiveReaderUpdateListener> updateListenerProvider;

  private final Provider<UpdateInstaller> updateInstallerProvider;

  private final Provider<TerminalStatusManager> statusManagerProvider;

  private final Provider<TransactionStateMachine> transactionStateMachineProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them and without null checks. A null provider shows up
   * only as a NullPointerException when get() later dereferences it.
   */
  public BbposAdapter_Factory(final Provider<ApiClient> apiClientProvider,
      final Provider<UpdateClient> updateClientProvider,
      final Provider<ConnectionTokenManager> connectionTokenManagerProvider,
      final Provider<SessionTokenManager> sessionTokenManagerProvider,
      final Provider<Scheduler> schedulerProvider,
      final Provider<ConnectionManager> connectionManagerProvider,
      final Provider<TransactionManager> transactionManagerProvider,
      final Provider<UpdateManager> updateManagerProvider,
      final Provider<ReactiveConfigurationListener> configListenerProvider,
      final Provider<ReactiveEmvTransactionListener> emvTransactionListenerProvider,
      final Provider<ReactiveMagstripeTransactionListener> magstripeTransactionListenerProvider,
      final Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      final Provider<ReactiveReaderUpdateListener> updateListenerProvider,
      final Provider<UpdateInstaller> updateInstallerProvider,
      final Provider<TerminalStatusManager> statusManagerProvider,
      final Provider<TransactionStateMachine> transactionStateMachineProvider,
      final Provider<Context> contextProvider) {
    this.apiClientProvider = apiClientProvider;
    this.updateClientProvider = updateClientProvider;
    this.connectionTokenManagerProvider = connectionTokenManagerProvider;
    this.sessionTokenManagerProvider = sessionTokenManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.transactionManagerProvider = transactionManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.configListenerProvider = configListenerProvider;
    this.emvTransactionListenerProvider = emvTransactionListenerProvider;
    this.magstripeTransactionListenerProvider = magstripeTransactionListenerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.updateListenerProvider = updateListenerProvider;
    this.updateInstallerProvider = updateInstallerProvider;
    this.statusManagerProvider = statusManagerProvider;
    this.transactionStateMachineProvider = transactionStateMachineProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BbposAdapter get() {
    // Java evaluates these arguments left to right, so the providers are queried in field order,
    // from apiClientProvider to contextProvider. If any provider's get() throws, the later
    // providers are not queried and no adapter is built. Calling this method twice queries every
    // provider twice and constructs two adapters.
    return newInstance(apiClientProvider.get(), updateClientProvider.get(), connectionTokenManagerProvider.get(), sessionTokenManagerProvider.get(), schedulerProvider.get(), connectionManagerProvider.get(), transactionManagerProvider.get(), updateManagerProvider.get(), configListenerProvider.get(), emvTransactionListenerProvider.get(), magstripeTransactionListenerProvider.get(), readerStatusListenerProvider.get(), updateListenerProvider.get(), updateInstallerProvider.get(), statusManagerProvider.get(), transactionStateMachineProvider.get(), contextProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory on each call. It does no
   * caching, so two calls with the same providers produce two distinct factories that share those
   * providers.
   */
  public static BbposAdapter_Factory create(final Provider<ApiClient> apiClientProvider,
      final Provider<UpdateClient> updateClientProvider,
      final Provider<ConnectionTokenManager> connectionTokenManagerProvider,
      final Provider<SessionTokenManager> sessionTokenManagerProvider,
      final Provider<Scheduler> schedulerProvider,
      final Provider<ConnectionManager> connectionManagerProvider,
      final Provider<TransactionManager> transactionManagerProvider,
      final Provider<UpdateManager> updateManagerProvider,
      final Provider<ReactiveConfigurationListener> configListenerProvider,
      final Provider<ReactiveEmvTransactionListener> emvTransactionListenerProvider,
      final Provider<ReactiveMagstripeTransactionListener> magstripeTransactionListenerProvider,
      final Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      final Provider<ReactiveReaderUpdateListener> updateListenerProvider,
      final Provider<UpdateInstaller> updateInstallerProvider,
      final Provider<TerminalStatusManager> statusManagerProvider,
      final Provider<TransactionStateMachine> transactionStateMachineProvider,
      final Provider<Context> contextProvider) {
    return new BbposAdapter_Factory(apiClientProvider, updateClientProvider, connectionTokenManagerProvider, sessionTokenManagerProvider, schedulerProvider, connectionManagerProvider, transactionManagerProvider, updateManagerProvider, configListenerProvider, emvTransactionListenerProvider, magstripeTransactionListenerProvider, readerStatusListenerProvider, updateListenerProvider, updateInstallerProvider, statusManagerProvider, transactionStateMachineProvider, contextProvider);
  }

  /**
   * Builds an adapter straight from values that are already resolved, skipping the providers.
   * get() delegates here, so both paths construct the adapter in exactly the same way.
   */
  public static BbposAdapter newInstance(final ApiClient apiClient,
      final UpdateClient updateClient, final ConnectionTokenManager connectionTokenManager,
      final SessionTokenManager sessionTokenManager, final Scheduler scheduler,
      final ConnectionManager connectionManager, final TransactionManager transactionManager,
      final UpdateManager updateManager, final ReactiveConfigurationListener configListener,
      final ReactiveEmvTransactionListener emvTransactionListener,
      final ReactiveMagstripeTransactionListener magstripeTransactionListener,
      final ReactiveReaderStatusListener readerStatusListener,
      final ReactiveReaderUpdateListener updateListener, final UpdateInstaller updateInstaller,
      final TerminalStatusManager statusManager,
      final TransactionStateMachine transactionStateMachine, final Context context) {
    // Arguments are passed by position, so adding, removing or reordering a BbposAdapter
    // constructor parameter needs the same change here, in get(), in create and in the constructor
    // above.
    return new BbposAdapter(apiClient, updateClient, connectionTokenManager, sessionTokenManager, scheduler, connectionManager, transactionManager, updateManager, configListener, emvTransactionListener, magstripeTransactionListener, readerStatusListener, updateListener, updateInstaller, statusManager, transactionStateMachine, context);
  }
}
