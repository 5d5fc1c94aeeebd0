/*
 * Supplies a SqliteFeatureFlagRepository to the dependency graph by delegating to the module's
 * provider method. An instance keeps the module and two providers. get() resolves the factory
 * provider at once but hands the ReaderFeatureFlags provider through unresolved, so the module
 * decides when, and how often, the flags are read. The two create overloads accept either
 * javax.inject or Dagger providers. Every path ends in the static provide method, which calls the
 * module and rejects a null result.
 */
package com.stripe.batchdispatcher.dagger;

import com.stripe.batchdispatcher.SqliteFeatureFlagRepository;
import com.stripe.batchdispatcher.SqliteFeatureFlagRepositoryFactory;
import com.stripe.proto.model.config.ReaderFeatureFlags;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory implements Factory<SqliteFeatureFlagRepository> {
  private final SqliteFeatureFlagRepositoryModule module;

  private final Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider;

  private final Provider<ReaderFeatureFlags> readerFeatureFlagsProvider;

  public SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory(
      SqliteFeatureFlagRepositoryModule module,
      Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider,
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.readerFeatureFlagsProvider = readerFeatureFlagsProvider;
  }

  @Override
  public SqliteFeatureFlagRepository get() {
    // Each get() call asks factoryProvider for a factory and calls the module again. This class
    // keeps no cached repository, so any reuse must come from the module or the providers.
    return provideSqliteFeatureFlagRepository(module, factoryProvider.get(), readerFeatureFlagsProvider);
  }

  public static SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory create(
      SqliteFeatureFlagRepositoryModule module,
      javax.inject.Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider,
      javax.inject.Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    // This overload wraps javax.inject providers with Providers.asDaggerProvider so the
    // constructor only ever holds Dagger providers.
    return new SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory(module, Providers.asDaggerProvider(factoryProvider), Providers.asDaggerProvider(readerFeatureFlagsProvider));
  }

  public static SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory create(
      SqliteFeatureFlagRepositoryModule module,
      Provider<SqliteFeatureFlagRepositoryFactory> factoryProvider,
      Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    return new SqliteFeatureFlagRepositoryModule_ProvideSqliteFeatureFlagRepositoryFactory(module, factoryProvider, readerFeatureFlagsProvider);
  }

  public static SqliteFeatureFlagRepository provideSqliteFeatureFlagRepository(
      SqliteFeatureFlagRepositoryModule module, SqliteFeatureFlagRepositoryFactory factory,
      javax.inject.Provider<ReaderFeatureFlags> readerFeatureFlagsProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(module.provideSqliteFeatureFlagRepository(factory, readerFeatureFlagsProvider));
  }
}
