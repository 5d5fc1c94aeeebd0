/*
 * Supplies DefaultOfflineRepository instances for dependency injection from seven providers. There
 * is a DAO each for readers, connections and payment intent requests, a matching cipher for each
 * of those, and a coroutine dispatcher. The constructor only stores the providers, and nothing is
 * resolved until get(). get() draws one value from every provider and hands them to newInstance in
 * a fixed order. Callers that already hold all the dependencies can call newInstance directly and
 * bypass the providers.
 */
package com.stripe.offlinemode;

import com.stripe.offlinemode.cipher.OfflineConnectionCipher;
import com.stripe.offlinemode.cipher.OfflinePaymentIntentRequestCipher;
import com.stripe.offlinemode.cipher.OfflineReaderCipher;
import com.stripe.offlinemode.storage.OfflineConnectionDao;
import com.stripe.offlinemode.storage.OfflinePaymentIntentRequestDao;
import com.stripe.offlinemode.storage.OfflineReaderDao;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultOfflineRepository_Factory implements Provider<DefaultOfflineRepository> {
  /**
   * Providers are held unresolved, so each get() draws values according to each provider's own
   * scoping.
   */
  private final Provider<OfflineReaderDao> offlineReaderDaoProvider;

  private final Provider<OfflineConnectionDao> offlineConnectionDaoProvider;

  /**
   * Reader, connection and payment intent request data each pair with a same-named cipher provider
   * declared below.
   */
  private final Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider;

  private final Provider<OfflineReaderCipher> offlineReaderCipherProvider;

  private final Provider<OfflineConnectionCipher> offlineConnectionCipherProvider;

  private final Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider;

  /**
   * Dispatcher handed to the repository as is; the binding decides which threads it represents.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DefaultOfflineRepository_Factory(Provider<OfflineReaderDao> offlineReaderDaoProvider,
      Provider<OfflineConnectionDao> offlineConnectionDaoProvider,
      Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider,
      Provider<OfflineReaderCipher> offlineReaderCipherProvider,
      Provider<OfflineConnectionCipher> offlineConnectionCipherProvider,
      Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.offlineReaderDaoProvider = offlineReaderDaoProvider;
    this.offlineConnectionDaoProvider = offlineConnectionDaoProvider;
    this.offlinePaymentIntentRequestDaoProvider = offlinePaymentIntentRequestDaoProvider;
    this.offlineReaderCipherProvider = offlineReaderCipherProvider;
    this.offlineConnectionCipherProvider = offlineConnectionCipherProvider;
    this.offlinePaymentIntentRequestCipherProvider = offlinePaymentIntentRequestCipherProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DefaultOfflineRepository get() {
    // Every call builds a new DefaultOfflineRepository and calls get() on all seven providers in
    // declaration order. A provider that throws aborts the build before any repository is created.
    return newInstance(offlineReaderDaoProvider.get(), offlineConnectionDaoProvider.get(), offlinePaymentIntentRequestDaoProvider.get(), offlineReaderCipherProvider.get(), offlineConnectionCipherProvider.get(), offlinePaymentIntentRequestCipherProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry point that wraps the seven providers without resolving any of them.
   */
  public static DefaultOfflineRepository_Factory create(
      Provider<OfflineReaderDao> offlineReaderDaoProvider,
      Provider<OfflineConnectionDao> offlineConnectionDaoProvider,
      Provider<OfflinePaymentIntentRequestDao> offlinePaymentIntentRequestDaoProvider,
      Provider<OfflineReaderCipher> offlineReaderCipherProvider,
      Provider<OfflineConnectionCipher> offlineConnectionCipherProvider,
      Provider<OfflinePaymentIntentRequestCipher> offlinePaymentIntentRequestCipherProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DefaultOfflineRepository_Factory(offlineReaderDaoProvider, offlineConnectionDaoProvider, offlinePaymentIntentRequestDaoProvider, offlineReaderCipherProvider, offlineConnectionCipherProvider, offlinePaymentIntentRequestCipherProvider, dispatcherProvider);
  }

  /**
   * Passes its arguments straight to the DefaultOfflineRepository constructor, with no null checks
   * here.
   */
  public static DefaultOfflineRepository newInstance(OfflineReaderDao offlineReaderDao,
      OfflineConnectionDao offlineConnectionDao,
      OfflinePaymentIntentRequestDao offlinePaymentIntentRequestDao,
      OfflineReaderCipher offlineReaderCipher, OfflineConnectionCipher offlineConnectionCipher,
      OfflinePaymentIntentRequestCipher offlinePaymentIntentRequestCipher,
      CoroutineDispatcher dispatcher) {
    return new DefaultOfflineRepository(offlineReaderDao, offlineConnectionDao, offlinePaymentIntentRequestDao, offlineReaderCipher, offlineConnectionCipher, offlinePaymentIntentRequestCipher, dispatcher);
  }
}
