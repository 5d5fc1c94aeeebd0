/*
 * Provides MigrationTrialHelper objects by taking a MigrationTrialRepository from the stored
 * provider on each get() call and passing it to newInstance. The constructor and create() only
 * store the provider.
 */
package com.fenvevo.migration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for {@link MigrationTrialHelper}.
 */
@DaggerGenerated
public final class MigrationTrialHelper_Factory implements Factory<MigrationTrialHelper> {
  private final Provider<MigrationTrialRepository> repositoryProvider;

  public MigrationTrialHelper_Factory(Provider<MigrationTrialRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MigrationTrialHelper get() {
    // Builds a new helper on every call. Whether helpers share a repository depends on how the
    // repository provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Creates a factory for {@link MigrationTrialHelper}.
   */
  public static MigrationTrialHelper_Factory create(
      Provider<MigrationTrialRepository> repositoryProvider) {
    return new MigrationTrialHelper_Factory(repositoryProvider);
  }

  /** Proxies {@link MigrationTrialHelper#MigrationTrialHelper}. */
  public static MigrationTrialHelper newInstance(MigrationTrialRepository repository) {
    return new MigrationTrialHelper(repository);
  }
}
