/*
 * Builds SSOLoginViewModel.Factory objects from sixteen providers of analytics, identity,
 * preference, configuration and reader-network services. Callers get an instance through create or
 * the constructor, and each get() call pulls one value from every provider and hands them
 * positionally to newInstance, which constructs a fresh SSOLoginViewModel.Factory. No state is
 * shared between get() calls beyond the stored providers, so any reuse of the dependencies comes
 * from how those providers are scoped. newInstance can also be called directly when all sixteen
 * dependencies are already at hand.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.analytics.observability.FirebaseWrapper;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.identity.auth.manager.AuthManager;
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.managers.PaxStoneMigrationPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase;
import com.fenvevo.migration.MigrationTrialHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SSOLoginViewModel_Factory_Factory implements Factory<SSOLoginViewModel.Factory> {
  // Each field keeps a provider rather than a resolved dependency, so nothing is created when this
  // object is constructed; values are resolved only inside get().
  private final Provider<Analytics> analyticsProvider;

  private final Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider;

  private final Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

  private final Provider<PaxStoneMigrationPreferencesManager> paxStoneMigrationPreferencesManagerProvider;

  private final Provider<ReaderConfigurationModel> readerConfigurationModelProvider;

  private final Provider<IdentityModel> identityModelProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LoginFlowTracker> loginFlowTrackerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<CancelConsentUnauthenticatedUseCase> cancelConsentUnauthenticatedUseCaseProvider;

  // The field name does not follow its type: it supplies a MigrationTrialHelper, which newInstance
  // receives as loginMigrationTrialHelper, the eleventh argument.
  private final Provider<MigrationTrialHelper> loginMigrationTrialHelperProvider;

  private final Provider<rpcReaderManager> rpcReaderManagerProvider;

  private final Provider<ReaderPreferencesManager> readerPreferencesManagerProvider;

  private final Provider<FirebaseWrapper> firebaseWrapperProvider;

  private final Provider<AffiliateModel> affiliateModelProvider;

  // This field is itself the provider, of type Provider<ConfigProvider>; get() calls
  // configProvider.get() to obtain the ConfigProvider that is passed as the last argument, named
  // config.
  private final Provider<ConfigProvider> configProvider;

  // Only stores the sixteen providers; no provider is called and none is checked for null here, so
  // a null provider shows up only when get() dereferences it.
  public SSOLoginViewModel_Factory_Factory(Provider<Analytics> analyticsProvider,
      Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<PaxStoneMigrationPreferencesManager> paxStoneMigrationPreferencesManagerProvider,
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<IdentityModel> identityModelProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<LoginFlowTracker> loginFlowTrackerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<CancelConsentUnauthenticatedUseCase> cancelConsentUnauthenticatedUseCaseProvider,
      Provider<MigrationTrialHelper> loginMigrationTrialHelperProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<FirebaseWrapper> firebaseWrapperProvider,
      Provider<AffiliateModel> affiliateModelProvider, Provider<ConfigProvider> configProvider) {
    this.analyticsProvider = analyticsProvider;
    this.identityObservabilityLoggerProvider = identityObservabilityLoggerProvider;
    this.identityPreferencesManagerProvider = identityPreferencesManagerProvider;
    this.paxStoneMigrationPreferencesManagerProvider = paxStoneMigrationPreferencesManagerProvider;
    this.readerConfigurationModelProvider = readerConfigurationModelProvider;
    this.identityModelProvider = identityModelProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.loginFlowTrackerProvider = loginFlowTrackerProvider;
    this.authManagerProvider = authManagerProvider;
    this.cancelConsentUnauthenticatedUseCaseProvider = cancelConsentUnauthenticatedUseCaseProvider;
    this.loginMigrationTrialHelperProvider = loginMigrationTrialHelperProvider;
    this.rpcReaderManagerProvider = rpcReaderManagerProvider;
    this.readerPreferencesManagerProvider = readerPreferencesManagerProvider;
    this.firebaseWrapperProvider = firebaseWrapperProvider;
    this.affiliateModelProvider = affiliateModelProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SSOLoginViewModel.Factory get() {
    // Providers are called left to right in constructor order, once each per call, so two get()
    // calls return two distinct SSOLoginViewModel.Factory objects whose dependencies may or may
    // not be the same instances. If a provider throws, the providers after it are not called and
    // no factory is returned.
    return newInstance(analyticsProvider.get(), identityObservabilityLoggerProvider.get(), identityPreferencesManagerProvider.get(), paxStoneMigrationPreferencesManagerProvider.get(), readerConfigurationModelProvider.get(), identityModelProvider.get(), remoteConfigProvider.get(), loginFlowTrackerProvider.get(), authManagerProvider.get(), cancelConsentUnauthenticatedUseCaseProvider.get(), loginMigrationTrialHelperProvider.get(), rpcReaderManagerProvider.get(), readerPreferencesManagerProvider.get(), firebaseWrapperProvider.get(), affiliateModelProvider.get(), configProvider.get());
  }

  // Static counterpart of the constructor that returns a new instance on each call; it adds no
  // caching, so callers that want one shared factory must keep the returned object themselves.
  public static SSOLoginViewModel_Factory_Factory create(Provider<Analytics> analyticsProvider,
      Provider<IdentityObservabilityLogger> identityObservabilityLoggerProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<PaxStoneMigrationPreferencesManager> paxStoneMigrationPreferencesManagerProvider,
      Provider<ReaderConfigurationModel> readerConfigurationModelProvider,
      Provider<IdentityModel> identityModelProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<LoginFlowTracker> loginFlowTrackerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<CancelConsentUnauthenticatedUseCase> cancelConsentUnauthenticatedUseCaseProvider,
      Provider<MigrationTrialHelper> loginMigrationTrialHelperProvider,
      Provider<rpcReaderManager> rpcReaderManagerProvider,
      Provider<ReaderPreferencesManager> readerPreferencesManagerProvider,
      Provider<FirebaseWrapper> firebaseWrapperProvider,
      Provider<AffiliateModel> affiliateModelProvider, Provider<ConfigProvider> configProvider) {
    return new SSOLoginViewModel_Factory_Factory(analyticsProvider, identityObservabilityLoggerProvider, identityPreferencesManagerProvider, paxStoneMigrationPreferencesManagerProvider, readerConfigurationModelProvider, identityModelProvider, remoteConfigProvider, loginFlowTrackerProvider, authManagerProvider, cancelConsentUnauthenticatedUseCaseProvider, loginMigrationTrialHelperProvider, rpcReaderManagerProvider, readerPreferencesManagerProvider, firebaseWrapperProvider, affiliateModelProvider, configProvider);
  }

  // Plain construction with no lookup: the sixteen arguments are forwarded unchanged and in the
  // same order to the SSOLoginViewModel.Factory constructor, so adding or reordering a dependency
  // there means changing this signature, get(), create and the constructor together.
  public static SSOLoginViewModel.Factory newInstance(Analytics analytics,
      IdentityObservabilityLogger identityObservabilityLogger,
      IdentityPreferencesManager identityPreferencesManager,
      PaxStoneMigrationPreferencesManager paxStoneMigrationPreferencesManager,
      ReaderConfigurationModel readerConfigurationModel, IdentityModel identityModel,
      RemoteConfig remoteConfig, LoginFlowTracker loginFlowTracker, AuthManager authManager,
      CancelConsentUnauthenticatedUseCase cancelConsentUnauthenticatedUseCase,
      MigrationTrialHelper loginMigrationTrialHelper, rpcReaderManager rpcReaderManager,
      ReaderPreferencesManager readerPreferencesManager, FirebaseWrapper firebaseWrapper,
      AffiliateModel affiliateModel, ConfigProvider config) {
    // A new SSOLoginViewModel.Factory is created on every call; nothing is cached, so results from
    // separate calls are never the same object.
    return new SSOLoginViewModel.Factory(analytics, identityObservabilityLogger, identityPreferencesManager, paxStoneMigrationPreferencesManager, readerConfigurationModel, identityModel, remoteConfig, loginFlowTracker, authManager, cancelConsentUnauthenticatedUseCase, loginMigrationTrialHelper, rpcReaderManager, readerPreferencesManager, firebaseWrapper, affiliateModel, config);
  }
}
