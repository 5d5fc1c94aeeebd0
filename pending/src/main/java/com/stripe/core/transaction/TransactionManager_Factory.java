/*
 * Builds TransactionManager objects for a Dagger graph from three providers: an authenticated REST
 * client, platform device info and a TransactionRepository. get resolves all three in that order.
 * It then hands them to newInstance, which calls the constructor with the same argument order.
 */
package com.stripe.core.transaction;

import com.stripe.jvmcore.device.PlatformDeviceInfo;
import com.stripe.jvmcore.restclient.AuthenticatedRestClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionManager_Factory implements Factory<TransactionManager> {
  // The providers are stored unresolved, so each dependency is looked up only when get runs, not
  // when the factory is created or by create.
  private final Provider<AuthenticatedRestClient> restClientProvider;

  private final Provider<PlatformDeviceInfo> platformDeviceInfoProvider;

  private final Provider<TransactionRepository> transactionRepositoryProvider;

  public TransactionManager_Factory(Provider<AuthenticatedRestClient> restClientProvider,
      Provider<PlatformDeviceInfo> platformDeviceInfoProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    this.restClientProvider = restClientProvider;
    this.platformDeviceInfoProvider = platformDeviceInfoProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
  }

  @Override
  public TransactionManager get() {
    // Every call resolves each provider again and builds a fresh manager, because this class holds
    // no built instance. Any sharing of the client, device info or repository across managers
    // comes only from what those providers return.
    return newInstance(restClientProvider.get(), platformDeviceInfoProvider.get(), transactionRepositoryProvider.get());
  }

  public static TransactionManager_Factory create(
      Provider<AuthenticatedRestClient> restClientProvider,
      Provider<PlatformDeviceInfo> platformDeviceInfoProvider,
      Provider<TransactionRepository> transactionRepositoryProvider) {
    return new TransactionManager_Factory(restClientProvider, platformDeviceInfoProvider, transactionRepositoryProvider);
  }

  public static TransactionManager newInstance(AuthenticatedRestClient restClient,
      PlatformDeviceInfo platformDeviceInfo, TransactionRepository transactionRepository) {
    return new TransactionManager(restClient, platformDeviceInfo, transactionRepository);
  }
}
