/*
 * Supplies Dagger's binding for a singleton-scoped TransactionManager. The factory holds providers
 * for the REST client, the device info and the transaction repository. Each get() pulls one value
 * from each provider and passes the three to CoreTransactionModule's provider method. The static
 * create() and provideTransactionManager() let a generated component build the factory or call the
 * module directly.
 */
package com.stripe.core.transaction.dagger;

import com.stripe.core.transaction.TransactionManager;
import com.stripe.core.transaction.TransactionRepository;
import com.stripe.jvmcore.device.PlatformDeviceInfo;
import com.stripe.jvmcore.restclient.AuthenticatedRestClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreTransactionModule_ProvideTransactionManagerFactory implements Factory<TransactionManager> {
  private final Provider<AuthenticatedRestClient> authenticatedRestClientProvider;

  private final Provider<PlatformDeviceInfo> platformDeviceInfoProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  /**
   * Stores the providers without calling them, so dependencies are resolved only when get() runs.
   */
  public CoreTransactionModule_ProvideTransactionManagerFactory(
      Provider<AuthenticatedRestClient> authenticatedRestClientProvider,
      Provider<PlatformDeviceInfo> platformDeviceInfoProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.authenticatedRestClientProvider = authenticatedRestClientProvider;
    this.platformDeviceInfoProvider = platformDeviceInfoProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public TransactionManager get() {
    // The providers are read in parameter order on every call, and the factory caches nothing, so
    // the singleton scope is enforced by whatever component wraps this factory.
    return provideTransactionManager(authenticatedRestClientProvider.get(), platformDeviceInfoProvider.get(), transactionRepositoryProvider.get());
  }

  public static CoreTransactionModule_ProvideTransactionManagerFactory create(
      Provider<AuthenticatedRestClient> authenticatedRestClientProvider,
      Provider<PlatformDeviceInfo> platformDeviceInfoProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new CoreTransactionModule_ProvideTransactionManagerFactory(authenticatedRestClientProvider, platformDeviceInfoProvider, transactionRepositoryProvider);
  }

  public static TransactionManager provideTransactionManager(
      AuthenticatedRestClient authenticatedRestClient, PlatformDeviceInfo platformDeviceInfo,
      TransactionRepository transactionRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null TransactionManager never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(CoreTransactionModule.INSTANCE.provideTransactionManager(authenticatedRestClient, platformDeviceInfo, transactionRepository));
  }
}
