/*
 * Supplies AppAuthMigrationHelper instances from two providers, one for an AuthRequestManager and
 * one for an AuthRepository. get() resolves the request-manager provider before the repository
 * provider and hands both to newInstance, which constructs a new helper on every call; create()
 * wraps the constructor, and newInstance() builds a helper from values already in hand.
 */
package com.fenvevo.identity.auth.implementation.helper.migration;

import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository;
import com.fenvevo.identity.auth.implementation.sso.manager.AuthRequestManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppAuthMigrationHelper_Factory implements Factory<AppAuthMigrationHelper> {
  private final Provider<AuthRequestManager> authRequestManagerProvider;

  private final Provider<AuthRepository> repositoryProvider;

  public AppAuthMigrationHelper_Factory(Provider<AuthRequestManager> authRequestManagerProvider,
      Provider<AuthRepository> repositoryProvider) {
    this.authRequestManagerProvider = authRequestManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppAuthMigrationHelper get() {
    // If either provider throws, the exception propagates out of get() and no helper is created;
    // the repository provider is not queried when the first one fails.
    return newInstance(authRequestManagerProvider.get(), repositoryProvider.get());
  }

  public static AppAuthMigrationHelper_Factory create(
      Provider<AuthRequestManager> authRequestManagerProvider,
      Provider<AuthRepository> repositoryProvider) {
    return new AppAuthMigrationHelper_Factory(authRequestManagerProvider, repositoryProvider);
  }

  public static AppAuthMigrationHelper newInstance(AuthRequestManager authRequestManager,
      AuthRepository repository) {
    return new AppAuthMigrationHelper(authRequestManager, repository);
  }
}
