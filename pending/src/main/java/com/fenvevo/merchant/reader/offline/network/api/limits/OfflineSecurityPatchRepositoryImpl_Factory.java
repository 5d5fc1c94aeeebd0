/*
 * Builds OfflineSecurityPatchRepositoryImpl instances for Dagger from six Providers: the remote
 * data source, the app database, a BinListMapper, a coroutine dispatcher provider, the offline
 * limits data source and an API-to-domain limits mapper. The constructor and create() only store
 * the Providers. get() resolves every one of them and forwards the results to newInstance, which
 * calls the repository constructor with the same six values in the same order. Because the class
 * keeps no instance, each get() returns a new repository, and repositories share objects only if
 * the Providers themselves return shared ones.
 */
package com.fenvevo.merchant.reader.offline.network.api.limits;

import com.fenvevo.contract.offline.network.OfflineRemoteDataSource;
import com.fenvevo.merchant.reader.offline.limits.data.OfflineLimitsApiToDomainMapper;
import com.fenvevo.merchant.reader.offline.limits.domain.contracts.OfflineLimitsDataSource;
import com.fenvevo.merchant.reader.offline.network.mappers.BinListMapper;
import com.fenvevo.merchant.reader.offline.storage.SumUpAppDatabase;
import com.fenvevo.merchant.reader.offline.utils.CoroutinesDispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineSecurityPatchRepositoryImpl_Factory implements Factory<OfflineSecurityPatchRepositoryImpl> {
  private final Provider<OfflineRemoteDataSource> offlineRemoteDataSourceProvider;

  /**
   * Database Provider, resolved alongside the others on each get(), so its scoping decides whether
   * separate repositories end up sharing one database object.
   */
  private final Provider<SumUpAppDatabase> sumUpAppDatabaseProvider;

  private final Provider<BinListMapper> binListMapperProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider;

  private final Provider<OfflineLimitsApiToDomainMapper> offlineLimitsApiToDomainMapperProvider;

  public OfflineSecurityPatchRepositoryImpl_Factory(
      Provider<OfflineRemoteDataSource> offlineRemoteDataSourceProvider,
      Provider<SumUpAppDatabase> sumUpAppDatabaseProvider,
      Provider<BinListMapper> binListMapperProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider,
      Provider<OfflineLimitsApiToDomainMapper> offlineLimitsApiToDomainMapperProvider) {
    this.offlineRemoteDataSourceProvider = offlineRemoteDataSourceProvider;
    this.sumUpAppDatabaseProvider = sumUpAppDatabaseProvider;
    this.binListMapperProvider = binListMapperProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.offlineLimitsDataSourceProvider = offlineLimitsDataSourceProvider;
    this.offlineLimitsApiToDomainMapperProvider = offlineLimitsApiToDomainMapperProvider;
  }

  @Override
  public OfflineSecurityPatchRepositoryImpl get() {
    // All six Providers are read in declaration order, because Java evaluates arguments left to
    // right. If any Provider throws, no repository is built and the exception reaches the caller
    // of get().
    return newInstance(offlineRemoteDataSourceProvider.get(), sumUpAppDatabaseProvider.get(), binListMapperProvider.get(), dispatcherProvider.get(), offlineLimitsDataSourceProvider.get(), offlineLimitsApiToDomainMapperProvider.get());
  }

  public static OfflineSecurityPatchRepositoryImpl_Factory create(
      Provider<OfflineRemoteDataSource> offlineRemoteDataSourceProvider,
      Provider<SumUpAppDatabase> sumUpAppDatabaseProvider,
      Provider<BinListMapper> binListMapperProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider,
      Provider<OfflineLimitsApiToDomainMapper> offlineLimitsApiToDomainMapperProvider) {
    return new OfflineSecurityPatchRepositoryImpl_Factory(offlineRemoteDataSourceProvider, sumUpAppDatabaseProvider, binListMapperProvider, dispatcherProvider, offlineLimitsDataSourceProvider, offlineLimitsApiToDomainMapperProvider);
  }

  /**
   * Lets callers that already hold the six dependencies build a repository without Providers. The
   * parameter order must stay aligned with the repository constructor.
   */
  public static OfflineSecurityPatchRepositoryImpl newInstance(
      OfflineRemoteDataSource offlineRemoteDataSource, SumUpAppDatabase sumUpAppDatabase,
      BinListMapper binListMapper, CoroutinesDispatcherProvider dispatcherProvider,
      OfflineLimitsDataSource offlineLimitsDataSource,
      OfflineLimitsApiToDomainMapper offlineLimitsApiToDomainMapper) {
    return new OfflineSecurityPatchRepositoryImpl(offlineRemoteDataSource, sumUpAppDatabase, binListMapper, dispatcherProvider, offlineLimitsDataSource, offlineLimitsApiToDomainMapper);
  }
}
