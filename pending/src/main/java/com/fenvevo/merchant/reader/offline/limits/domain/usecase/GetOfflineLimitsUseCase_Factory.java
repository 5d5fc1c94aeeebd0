/*
 * Builds GetOfflineLimitsUseCase objects for Dagger by pulling an OfflineLimitsDataSource from a
 * Provider on each get() call and passing it to the use case constructor through newInstance.
 */
package com.fenvevo.merchant.reader.offline.limits.domain.usecase;

import com.fenvevo.merchant.reader.offline.limits.domain.contracts.OfflineLimitsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOfflineLimitsUseCase_Factory implements Factory<GetOfflineLimitsUseCase> {
  /**
   * Kept as a Provider rather than resolved in the constructor, so the data source is fetched only
   * when get() runs, and fetched again on every call.
   */
  private final Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider;

  public GetOfflineLimitsUseCase_Factory(
      Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider) {
    this.offlineLimitsDataSourceProvider = offlineLimitsDataSourceProvider;
  }

  @Override
  public GetOfflineLimitsUseCase get() {
    return newInstance(offlineLimitsDataSourceProvider.get());
  }

  public static GetOfflineLimitsUseCase_Factory create(
      Provider<OfflineLimitsDataSource> offlineLimitsDataSourceProvider) {
    return new GetOfflineLimitsUseCase_Factory(offlineLimitsDataSourceProvider);
  }

  public static GetOfflineLimitsUseCase newInstance(
      OfflineLimitsDataSource offlineLimitsDataSource) {
    return new GetOfflineLimitsUseCase(offlineLimitsDataSource);
  }
}
