/*
 * Assembles DefaultOfflineRepository from eleven dependencies: DAOs and ciphers for readers,
 * connections and payment intent requests, plus a request helper, a coroutine dispatcher, a
 * key-value store, a clock and a health logger for the offline domain. The constructor and
 * create() only store Providers. get() resolves all eleven in field order and forwards them to
 * newInstance, which calls the repository constructor by position. The QualifierMetadata
 * annotation records com.stripe.core.dagger.Offline as a qualifier used among these dependencies,
 * so that binding is picked over any unqualified one of the same type.
 */
package com.stripe.offlinemode.storage;

import com.stripe.core.logging.HealthLogger;
import com.stripe.core.time.Clock;
import com.stripe.offlinemode.cipher.OfflineConnectionCipher;
import com.stripe.offlinemode.cipher.OfflinePaymentIntentRequestCipher;
import com.stripe.offlinemode.cipher.OfflineReaderCipher;
import com.stripe.offlinemode.helpers.OfflineRequestHelper;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.DiscreteScope;
import com.stripe.proto.terminal.clientlogger.pub.message.health.domains.offline.OfflineDomain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.dagger.Offline")
@DaggerGenerated
public final class DefaultOfflineRepository_Factory implements Factory<DefaultOfflineRepository> {
  /**
   * The DAO Providers, like the cipher Providers after them, are not resolved until get() runs, so
   * no storage object is touched when the factory is created.
   */
  private final Provider<OfflineReaderDao> offlineReaderDaoProvider;

  private final Provider<OfflineConnectionDao> offlineConnectionDaoProvider;

  private final Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider;

  private final Provider<OfflineReaderCipher> offlineReaderCipherProvider;

  private final Provider<OfflineConnectionCipher> offlineConnectionCipherProvider;

  private final Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider;

  private final Provider<OfflineRequestHelper> offlineRequestHelperProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<OfflineKeyValueStore> offlineKeyValueStoreProvider;

  private final Provider<Clock> clockProvider;

  /**
   * The logger is keyed by its full generic type with OfflineDomain, DiscreteScope and their
   * builders, so only a HealthLogger bound with exactly these type arguments can satisfy it.
   */
  private final Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> discreteLoggerProvider;

  /**
   * Stores the eleven Providers as given without calling any of them; the parameter order is the
   * one create() and newInstance also use.
   */
  public DefaultOfflineRepository_Factory(Provider<OfflineReaderDao> offlineReaderDaoProvider,
      Provider<OfflineConnectionDao> offlineConnectionDaoProvider,
      Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider,
      Provider<OfflineReaderCipher> offlineReaderCipherProvider,
      Provider<OfflineConnectionCipher> offlineConnectionCipherProvider,
      Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider,
      Provider<OfflineRequestHelper> offlineRequestHelperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<OfflineKeyValueStore> offlineKeyValueStoreProvider, Provider<Clock> clockProvider,
      Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> discreteLoggerProvider) {
    this.offlineReaderDaoProvider = offlineReaderDaoProvider;
    this.offlineConnectionDaoProvider = offlineConnectionDaoProvider;
    this.offlinePaymentIntentRequestDaoProvider = offlinePaymentIntentRequestDaoProvider;
    this.offlineReaderCipherProvider = offlineReaderCipherProvider;
    this.offlineConnectionCipherProvider = offlineConnectionCipherProvider;
    this.offlinePaymentIntentRequestCipherProvider = offlinePaymentIntentRequestCipherProvider;
    this.offlineRequestHelperProvider = offlineRequestHelperProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.offlineKeyValueStoreProvider = offlineKeyValueStoreProvider;
    this.clockProvider = clockProvider;
    this.discreteLoggerProvider = discreteLoggerProvider;
  }

  @Override
  public DefaultOfflineRepository get() {
    // Every call resolves all eleven Providers and builds a new DefaultOfflineRepository; nothing
    // is cached here. An exception from any Provider stops construction before the repository
    // exists. A Provider<DefaultOfflineRepository>, such as the one ProxyOfflineRepository_Factory
    // forwards, reaches this work only when something calls its get().
    return newInstance(offlineReaderDaoProvider.get(), offlineConnectionDaoProvider.get(), offlinePaymentIntentRequestDaoProvider.get(), offlineReaderCipherProvider.get(), offlineConnectionCipherProvider.get(), offlinePaymentIntentRequestCipherProvider.get(), offlineRequestHelperProvider.get(), dispatcherProvider.get(), offlineKeyValueStoreProvider.get(), clockProvider.get(), discreteLoggerProvider.get());
  }

  public static DefaultOfflineRepository_Factory create(
      Provider<OfflineReaderDao> offlineReaderDaoProvider,
      Provider<OfflineConnectionDao> offlineConnectionDaoProvider,
      Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider,
      Provider<OfflineReaderCipher> offlineReaderCipherProvider,
      Provider<OfflineConnectionCipher> offlineConnectionCipherProvider,
      Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider,
      Provider<OfflineRequestHelper> offlineRequestHelperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<OfflineKeyValueStore> offlineKeyValueStoreProvider, Provider<Clock> clockProvider,
      Provider<HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder>> discreteLoggerProvider) {
    // Same as the constructor: the same eleven Providers in the same order.
    return new DefaultOfflineRepository_Factory(offlineReaderDaoProvider, offlineConnectionDaoProvider, offlinePaymentIntentRequestDaoProvider, offlineReaderCipherProvider, offlineConnectionCipherProvider, offlinePaymentIntentRequestCipherProvider, offlineRequestHelperProvider, dispatcherProvider, offlineKeyValueStoreProvider, clockProvider, discreteLoggerProvider);
  }

  public static DefaultOfflineRepository newInstance(OfflineReaderDao offlineReaderDao,
      OfflineConnectionDao offlineConnectionDao,
      OfflinePaymentIntentRequestDao offlinePaymentIntentRequestDao,
      OfflineReaderCipher offlineReaderCipher, OfflineConnectionCipher offlineConnectionCipher,
      OfflinePaymentIntentRequestCipher offlinePaymentIntentRequestCipher,
      OfflineRequestHelper offlineRequestHelper, CoroutineDispatcher dispatcher,
      OfflineKeyValueStore offlineKeyValueStore, Clock clock,
      HealthLogger<OfflineDomain, OfflineDomain.Builder, DiscreteScope, DiscreteScope.Builder> discreteLogger) {
    // Arguments are passed by position, so their order must follow the DefaultOfflineRepository
    // constructor's parameter list. Adding or reordering a dependency means changing the fields,
    // the constructor, create() and this call together.
    return new DefaultOfflineRepository(offlineReaderDao, offlineConnectionDao, offlinePaymentIntentRequestDao, offlineReaderCipher, offlineConnectionCipher, offlinePaymentIntentRequestCipher, offlineRequestHelper, dispatcher, offlineKeyValueStore, clock, discreteLogger);
  }
}
