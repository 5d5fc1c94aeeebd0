/*
 * Provider that assembles a PaymentCollectionCoordinator from seven injected Providers for the
 * payment collector, a coroutine dispatcher, settings, a tipping flag, supported languages, event
 * loggers and transaction storage. The constructor and create only store these Providers and
 * resolve nothing. Each get call resolves them and forwards the results to newInstance, which
 * calls the coordinator constructor with the arguments in the same order. newInstance can also be
 * called on its own with values that are already resolved.
 */
package com.stripe.core.paymentcollection;

import com.stripe.core.hardware.paymentcollection.PaymentCollector;
import com.stripe.core.paymentcollection.metrics.EventLoggers;
import com.stripe.core.transaction.SettingsRepository;
import com.stripe.core.transaction.TransactionRepository;

import java.util.List;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PaymentCollectionCoordinator_Factory implements Provider<PaymentCollectionCoordinator> {
  private final Provider<PaymentCollector> paymentCollectorProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Kept as a Provider and never resolved in this class; get forwards it unchanged, unlike the
   * other six.
   */
  private final Provider<Boolean> isOnReaderTippingEnabledProvider;

  private final Provider<List<String>> supportedLanguagesProvider;

  private final Provider<EventLoggers> eventLoggersProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public PaymentCollectionCoordinator_Factory(Provider<PaymentCollector> paymentCollectorProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Boolean> isOnReaderTippingEnabledProvider,
      Provider<List<String>> supportedLanguagesProvider,
      Provider<EventLoggers> eventLoggersProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.paymentCollectorProvider = paymentCollectorProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.isOnReaderTippingEnabledProvider = isOnReaderTippingEnabledProvider;
    this.supportedLanguagesProvider = supportedLanguagesProvider;
    this.eventLoggersProvider = eventLoggersProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public PaymentCollectionCoordinator get() {
    // Six Providers are queried on every call, so whether their results are shared depends on how
    // those Providers are scoped. The tipping Provider is passed through as is, so no Boolean is
    // read here.
    return newInstance(paymentCollectorProvider.get(), coroutineDispatcherProvider.get(), settingsRepositoryProvider.get(), isOnReaderTippingEnabledProvider, supportedLanguagesProvider.get(), eventLoggersProvider.get(), transactionRepositoryProvider.get());
  }

  public static PaymentCollectionCoordinator_Factory create(Provider<PaymentCollector> paymentCollectorProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<Boolean> isOnReaderTippingEnabledProvider,
      Provider<List<String>> supportedLanguagesProvider,
      Provider<EventLoggers> eventLoggersProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new PaymentCollectionCoordinator_Factory(paymentCollectorProvider, coroutineDispatcherProvider, settingsRepositoryProvider, isOnReaderTippingEnabledProvider, supportedLanguagesProvider, eventLoggersProvider, transactionRepositoryProvider);
  }

  /**
   * Builds a coordinator directly from values that are already resolved, bypassing every Provider
   * except isOnReaderTippingEnabled, which is still taken as a Provider.
   */
  public static PaymentCollectionCoordinator newInstance(PaymentCollector paymentCollector,
      CoroutineDispatcher coroutineDispatcher, SettingsRepository settingsRepository,
      Provider<Boolean> isOnReaderTippingEnabled, List<String> supportedLanguages,
      EventLoggers eventLoggers, TransactionRepository transactionRepository) {
    return new PaymentCollectionCoordinator(paymentCollector, coroutineDispatcher, settingsRepository, isOnReaderTippingEnabled, supportedLanguages, eventLoggers, transactionRepository);
  }
}
