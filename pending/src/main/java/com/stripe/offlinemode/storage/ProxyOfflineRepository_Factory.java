/*
 * Builds ProxyOfflineRepository from an API-level checker, an UnsupportedOfflineRepository and a
 * Provider of DefaultOfflineRepository. The default repository stays wrapped in its Provider, so
 * get() here never builds it. It is built only if the proxy itself calls get() on that Provider.
 * The ScopeMetadata annotation records javax.inject.Singleton scope, while this class itself
 * caches nothing and returns a new proxy on every get().
 */
package com.stripe.offlinemode.storage;

import com.stripe.offlinemode.helpers.OfflineApiLevelChecker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProxyOfflineRepository_Factory implements Factory<ProxyOfflineRepository> {
  private final Provider<OfflineApiLevelChecker> offlineApiLevelCheckerProvider;

  private final Provider<UnsupportedOfflineRepository> unsupportedOfflineRepositoryProvider;

  /**
   * Kept as a Provider and passed on unresolved, which defers building DefaultOfflineRepository
   * and all of its dependencies.
   */
  private final Provider<DefaultOfflineRepository> defaultOfflineRepositoryProvider;

  public ProxyOfflineRepository_Factory(Provider<OfflineApiLevelChecker> offlineApiLevelCheckerProvider,
      Provider<UnsupportedOfflineRepository> unsupportedOfflineRepositoryProvider,
      Provider<DefaultOfflineRepository> defaultOfflineRepositoryProvider) {
    this.offlineApiLevelCheckerProvider = offlineApiLevelCheckerProvider;
    this.unsupportedOfflineRepositoryProvider = unsupportedOfflineRepositoryProvider;
    this.defaultOfflineRepositoryProvider = defaultOfflineRepositoryProvider;
  }

  @Override
  public ProxyOfflineRepository get() {
    // The checker and the unsupported repository are resolved here on every call. The default
    // repository Provider is handed over as is, not through get().
    return newInstance(offlineApiLevelCheckerProvider.get(), unsupportedOfflineRepositoryProvider.get(), defaultOfflineRepositoryProvider);
  }

  public static ProxyOfflineRepository_Factory create(
      Provider<OfflineApiLevelChecker> offlineApiLevelCheckerProvider,
      Provider<UnsupportedOfflineRepository> unsupportedOfflineRepositoryProvider,
      Provider<DefaultOfflineRepository> defaultOfflineRepositoryProvider) {
    return new ProxyOfflineRepository_Factory(offlineApiLevelCheckerProvider, unsupportedOfflineRepositoryProvider, defaultOfflineRepositoryProvider);
  }

  public static ProxyOfflineRepository newInstance(
      OfflineApiLevelChecker offlineApiLevelChecker,
      UnsupportedOfflineRepository unsupportedOfflineRepository,
      Provider<DefaultOfflineRepository> defaultOfflineRepositoryProvider) {
    // The third argument is the Provider itself, so the proxy decides when, or whether, a
    // DefaultOfflineRepository is created.
    return new ProxyOfflineRepository(offlineApiLevelChecker, unsupportedOfflineRepository, defaultOfflineRepositoryProvider);
  }
}
