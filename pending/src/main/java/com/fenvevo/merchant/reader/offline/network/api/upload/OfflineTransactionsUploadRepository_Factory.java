/*
 * Creates OfflineTransactionsUploadRepository objects for Dagger from a remote data source and an
 * upload request mapper. get() resolves both Providers and passes the results to newInstance,
 * which calls the repository constructor, while create() and the constructor only keep the
 * Providers. No instance is cached here, so every get() produces a separate repository.
 */
package com.fenvevo.merchant.reader.offline.network.api.upload;

import com.fenvevo.contract.offline.network.OfflineRemoteDataSource;
import com.fenvevo.contract.offline.network.OfflineTransactionUploadRequestMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfflineTransactionsUploadRepository_Factory implements Factory<OfflineTransactionsUploadRepository> {
  private final Provider<OfflineRemoteDataSource> offlineRemoteDataSourceProvider;

  /**
   * Supplies the mapper that the repository receives as its second constructor argument, after the
   * remote data source.
   */
  private final Provider<OfflineTransactionUploadRequestMapper> offlineTransactionUploadRequestMapperProvider;

  public OfflineTransactionsUploadRepository_Factory(
      Provider<OfflineRemoteDataSource> offlineRemoteDataSourceProvider,
      Provider<OfflineTransactionUploadRequestMapper> offlineTransactionUploadRequestMapperProvider) {
    this.offlineRemoteDataSourceProvider = offlineRemoteDataSourceProvider;
    this.offlineTransactionUploadRequestMapperProvider = offlineTransactionUploadRequestMapperProvider;
  }

  @Override
  public OfflineTransactionsUploadRepository get() {
    return newInstance(offlineRemoteDataSourceProvider.get(), offlineTransactionUploadRequestMapperProvider.get());
  }

  public static OfflineTransactionsUploadRepository_Factory create(
      Provider<OfflineRemoteDataSource> offlineRemoteDataSourceProvider,
      Provider<OfflineTransactionUploadRequestMapper> offlineTransactionUploadRequestMapperProvider) {
    return new OfflineTransactionsUploadRepository_Factory(offlineRemoteDataSourceProvider, offlineTransactionUploadRequestMapperProvider);
  }

  /**
   * Direct construction path that bypasses the Providers, for callers that already have both
   * dependencies in hand.
   */
  public static OfflineTransactionsUploadRepository newInstance(
      OfflineRemoteDataSource offlineRemoteDataSource,
      OfflineTransactionUploadRequestMapper offlineTransactionUploadRequestMapper) {
    return new OfflineTransactionsUploadRepository(offlineRemoteDataSource, offlineTransactionUploadRequestMapper);
  }
}
