package com.fenvevo.identity.auth.implementation.sso.manager;

import com.fenvevo.identity.auth.api.contracts.AuthEnvironmentContract;
import com.fenvevo.identity.auth.api.contracts.AuthLoggingContract;
import com.fenvevo.identity.auth.implementation.helper.AuthErrorHelper;
import com.fenvevo.identity.auth.implementation.helper.CoroutinesDispatcherProvider;
import com.fenvevo.identity.auth.implementation.sso.data.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.openid.appauth.AuthorizationService;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppAuthRequestManager_Factory implements Factory<AppAuthRequestManager> {
  // The six provider fields are assigned once in the constructor and are final, so a factory
  // always resolves from the same providers.
  private final Provider<AuthorizationService> authorizationServiceProvider;

  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<AuthEnvironmentContract> authEnvironmentContractProvider;

  private final Provider<AuthLoggingContract> identityObservabilityLoggerProvider;

  private final Provider<AuthErrorHelper> authErrorHelperProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public AppAuthRequestManager_Factory(
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthRepository> repositoryProvider,
      Provider<AuthEnvironmentContract> authEnvironmentContractProvider,
      Provider<AuthLoggingContract> identityObservabilityLoggerProvider,
      Provider<AuthErrorHelper> authErrorHelperProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    // Providers are stored without null checks; a null one is only noticed when get() dereferences
    // it and throws NullPointerException.
    this.authorizationServiceProvider = authorizationServiceProvider;
    this.repositoryProvider = repositoryProvider;
    this.authEnvironmentContractProvider = authEnvironmentContractProvider;
    this.identityObservabilityLoggerProvider = identityObservabilityLoggerProvider;
    this.authErrorHelperProvider = authErrorHelperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AppAuthRequestManager get() {
    // Java evaluates these arguments left to right, so the authorization service provider is
    // queried first and the dispatcher provider last; an exception from any provider stops the
    // calls to the rest, and no manager is built.
    return newInstance(authorizationServiceProvider.get(), repositoryProvider.get(), authEnvironmentContractProvider.get(), identityObservabilityLoggerProvider.get(), authErrorHelperProvider.get(), dispatcherProvider.get());
  }

  public static AppAuthRequestManager_Factory create(
      Provider<AuthorizationService> authorizationServiceProvider,
      Provider<AuthRepository> repositoryProvider,
      Provider<AuthEnvironmentContract> authEnvironmentContractProvider,
      Provider<AuthLoggingContract> identityObservabilityLoggerProvider,
      Provider<AuthErrorHelper> authErrorHelperProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new AppAuthRequestManager_Factory(authorizationServiceProvider, repositoryProvider, authEnvironmentContractProvider, identityObservabilityLoggerProvider, authErrorHelperProvider, dispatcherProvider);
  }

  public static AppAuthRequestManager newInstance(
      AuthorizationService authorizationService, AuthRepository repository,
      AuthEnvironmentContract authEnvironmentContract,
      AuthLoggingContract identityObservabilityLogger, AuthErrorHelper authErrorHelper,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new AppAuthRequestManager(authorizationService, repository, authEnvironmentContract, identityObservabilityLogger, authErrorHelper, dispatcherProvider);
  }
}
