/*
 * Creates AppAuthRequestProvider objects from three providers: an AuthRequestManager, an
 * AuthRepository and an AppAuthMigrationHelper. get() resolves them in that order and passes the
 * values to newInstance, which calls the constructor and returns a new object per call. The same
 * AuthRequestManager and AuthRepository types are also constructor inputs of
 * AppAuthMigrationHelper_Factory, so whether the helper and this object see the same instances is
 * decided by the providers the caller wires in, not here.
 */
package com.fenvevo.identity.auth.implementation.sso.provider;

import com.fenvevo.identity.auth.implementation.helper.migration.AppAuthMigrationHelper;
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
public final class AppAuthRequestProvider_Factory implements Factory<AppAuthRequestProvider> {
  private final Provider<AuthRequestManager> authRequestManagerProvider;

  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<AppAuthMigrationHelper> appAuthMigrationHelperProvider;

  public AppAuthRequestProvider_Factory(
      Provider<AuthRequestManager> authRequestManagerProvider,
      Provider<AuthRepository> repositoryProvider,
      Provider<AppAuthMigrationHelper> appAuthMigrationHelperProvider) {
    this.authRequestManagerProvider = authRequestManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.appAuthMigrationHelperProvider = appAuthMigrationHelperProvider;
  }

  @Override
  public AppAuthRequestProvider get() {
    // A failure in any provider propagates from get() before construction, and providers later in
    // the argument list are not called.
    return newInstance(authRequestManagerProvider.get(), repositoryProvider.get(), appAuthMigrationHelperProvider.get());
  }

  public static AppAuthRequestProvider_Factory create(
      Provider<AuthRequestManager> authRequestManagerProvider,
      Provider<AuthRepository> repositoryProvider,
      Provider<AppAuthMigrationHelper> appAuthMigrationHelperProvider) {
    return new AppAuthRequestProvider_Factory(authRequestManagerProvider, repositoryProvider, appAuthMigrationHelperProvider);
  }

  public static AppAuthRequestProvider newInstance(AuthRequestManager authRequestManager,
      AuthRepository repository, AppAuthMigrationHelper appAuthMigrationHelper) {
    return new AppAuthRequestProvider(authRequestManager, repository, appAuthMigrationHelper);
  }
}
