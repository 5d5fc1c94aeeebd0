/*
 * Builds IsOfflineSessionActiveUseCase around an OfflineSessionRepository, the same repository
 * type that the start and stop session use cases in this package also take. get asks the Provider
 * for a repository on each call and passes it to newInstance, which calls the constructor. No use
 * case is cached, so whether callers share one repository depends on the binding behind the
 * Provider.
 */
package com.fenvevo.merchant.reader.offline.session.domain.usecase;

import com.fenvevo.merchant.reader.offline.session.domain.contracts.OfflineSessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsOfflineSessionActiveUseCase_Factory implements Factory<IsOfflineSessionActiveUseCase> {
  private final Provider<OfflineSessionRepository> offlineSessionRepositoryProvider;

  public IsOfflineSessionActiveUseCase_Factory(
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider) {
    this.offlineSessionRepositoryProvider = offlineSessionRepositoryProvider;
  }

  @Override
  public IsOfflineSessionActiveUseCase get() {
    return newInstance(offlineSessionRepositoryProvider.get());
  }

  public static IsOfflineSessionActiveUseCase_Factory create(
      Provider<OfflineSessionRepository> offlineSessionRepositoryProvider) {
    return new IsOfflineSessionActiveUseCase_Factory(offlineSessionRepositoryProvider);
  }

  public static IsOfflineSessionActiveUseCase newInstance(
      OfflineSessionRepository offlineSessionRepository) {
    return new IsOfflineSessionActiveUseCase(offlineSessionRepository);
  }
}
