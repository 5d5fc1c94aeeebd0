/*
 * Supplies TransactionRepository instances to a Dagger graph, each built from a SettingsRepository
 * obtained through a stored provider. get resolves that provider and passes the result to
 * newInstance, which only calls the constructor.
 */
package com.stripe.core.transaction;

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
public final class TransactionRepository_Factory implements Factory<TransactionRepository> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public TransactionRepository_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public TransactionRepository get() {
    // The settings repository is fetched on each call rather than cached, and no built repository
    // is kept here, so every get creates a new TransactionRepository.
    return newInstance(settingsRepositoryProvider.get());
  }

  public static TransactionRepository_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new TransactionRepository_Factory(settingsRepositoryProvider);
  }

  public static TransactionRepository newInstance(SettingsRepository settingsRepository) {
    return new TransactionRepository(settingsRepository);
  }
}
