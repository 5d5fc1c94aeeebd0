/*
 * Fills the dependency fields of a LoginActivity from twenty-two javax.inject Provider objects.
 * The constructor, or the static create factory that wraps it, stores one Provider per field
 * without resolving anything. When injectMembers runs, it calls get() on each provider in a fixed
 * sequence and passes each result to a static setter that writes the matching field on the
 * activity. The injector keeps no state about any activity it has filled, so one injector can fill
 * any number of LoginActivity instances, one call each. The static setters can also be called on
 * their own to set a single field.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities;

import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.util.UrlUtils;
import com.fenvevo.identity.auth.manager.AuthManager;
import com.fenvevo.identity.auth.tracking.IdentityObservabilityLogger;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.authlogin.LoginViewModel;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.managers.PaxStoneMigrationPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.identitylib.observability.LoginFlowTracker;
import com.fenvevo.merchant.reader.identitylib.tracking.RegisterSerialNumberTracking;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.paymentinitiation.CancelConsentUnauthenticatedUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Field injection fills an object that already exists, which suits a type whose instances are
 * created outside the injection graph. The caller creates the activity and then hands it to
 * injectMembers.
 */
@DaggerGenerated
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Each field holds a Provider rather than a value, so no dependency is built until injectMembers
   * calls get(). Whether a call returns a new object or a shared one depends on how that provider
   * was bound.
   */
  private final Provider<LocationManager> mLocationManagerProvider;

  private final Provider<AffiliateModel> mAffiliateModelProvider;

  private final Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider;

  private final Provider<Analytics> mAnalyticsTrackerProvider;

  private final Provider<IdentityObservabilityLogger> mIdentityObservabilityLoggerProvider;

  private final Provider<IdentityPreferencesManager> mIdentityPreferencesManagerProvider;

  private final Provider<PaxStoneMigrationPreferencesManager> mPaxStoneMigrationPreferencesManagerProvider;

  private final Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider;

  private final Provider<IdentityModel> mIdentityModelProvider;

  private final Provider<RemoteConfig> mRemoteConfigurationProvider;

  private final Provider<PermissionUtils> mPermissionUtilsProvider;

  private final Provider<UrlUtils> mUrlUtilsProvider;

  private final Provider<IdentityAuthLoginToggle> mIdentityAuthLoginToggleProvider;

  private final Provider<AuthManager> mAuthManagerProvider;

  private final Provider<LoginFlowTracker> mLoginFlowTrackerProvider;

  private final Provider<RegisterSerialNumberTracking> mRegisterSerialNumberTrackingProvider;

  /**
   * This field breaks the Provider-suffix naming pattern of its neighbours, but it is still a
   * javax.inject Provider: mConfigProvider.get() yields a ConfigProvider, and that object is what
   * lands on the activity.
   */
  private final Provider<ConfigProvider> mConfigProvider;

  private final Provider<CancelConsentUnauthenticatedUseCase> mCancelConsentUnauthenticatedUseCaseProvider;

  private final Provider<rpcReaderManager> mRpcReaderManagerProvider;

  private final Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider;

  /**
   * Same naming overlap as mConfigProvider: this is a Provider whose get() returns a
   * LoginIntentProvider, and it is not itself the LoginIntentProvider.
   */
  private final Provider<LoginIntentProvider> mLoginIntentProvider;

  /**
   * Supplies a LoginViewModel.Factory, not a LoginViewModel, so the activity field receives the
   * factory object itself.
   */
  private final Provider<LoginViewModel.Factory> mLoginViewModelFactoryProvider;

  /**
   * Only stores references and never calls get(), so building the injector does not build any
   * dependency. Nothing is null-checked. A null provider is kept as is and fails with a
   * NullPointerException only when injectMembers reaches it. All twenty-two parameter types are
   * distinct, so passing two providers in the wrong order is a compile error and cannot silently
   * wire the wrong field.
   */
  public LoginActivity_MembersInjector(
      Provider<LocationManager> mLocationManagerProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider,
      Provider<Analytics> mAnalyticsTrackerProvider,
      Provider<IdentityObservabilityLogger> mIdentityObservabilityLoggerProvider,
      Provider<IdentityPreferencesManager> mIdentityPreferencesManagerProvider,
      Provider<PaxStoneMigrationPreferencesManager> mPaxStoneMigrationPreferencesManagerProvider,
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<RemoteConfig> mRemoteConfigurationProvider,
      Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<UrlUtils> mUrlUtilsProvider,
      Provider<IdentityAuthLoginToggle> mIdentityAuthLoginToggleProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<LoginFlowTracker> mLoginFlowTrackerProvider,
      Provider<RegisterSerialNumberTracking> mRegisterSerialNumberTrackingProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<CancelConsentUnauthenticatedUseCase> mCancelConsentUnauthenticatedUseCaseProvider,
      Provider<rpcReaderManager> mRpcReaderManagerProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<LoginIntentProvider> mLoginIntentProvider,
      Provider<LoginViewModel.Factory> mLoginViewModelFactoryProvider) {
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.mAffiliateModelProvider = mAffiliateModelProvider;
    this.mReaderAffiliateHelperProvider = mReaderAffiliateHelperProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
    this.mIdentityObservabilityLoggerProvider = mIdentityObservabilityLoggerProvider;
    this.mIdentityPreferencesManagerProvider = mIdentityPreferencesManagerProvider;
    this.mPaxStoneMigrationPreferencesManagerProvider = mPaxStoneMigrationPreferencesManagerProvider;
    this.mReaderConfigurationModelProvider = mReaderConfigurationModelProvider;
    this.mIdentityModelProvider = mIdentityModelProvider;
    this.mRemoteConfigurationProvider = mRemoteConfigurationProvider;
    this.mPermissionUtilsProvider = mPermissionUtilsProvider;
    this.mUrlUtilsProvider = mUrlUtilsProvider;
    this.mIdentityAuthLoginToggleProvider = mIdentityAuthLoginToggleProvider;
    this.mAuthManagerProvider = mAuthManagerProvider;
    this.mLoginFlowTrackerProvider = mLoginFlowTrackerProvider;
    this.mRegisterSerialNumberTrackingProvider = mRegisterSerialNumberTrackingProvider;
    this.mConfigProvider = mConfigProvider;
    this.mCancelConsentUnauthenticatedUseCaseProvider = mCancelConsentUnauthenticatedUseCaseProvider;
    this.mRpcReaderManagerProvider = mRpcReaderManagerProvider;
    this.mReaderPreferencesManagerProvider = mReaderPreferencesManagerProvider;
    this.mLoginIntentProvider = mLoginIntentProvider;
    this.mLoginViewModelFactoryProvider = mLoginViewModelFactoryProvider;
  }

  /**
   * Passes its arguments straight to the constructor in the same order and returns the interface
   * type. Callers can then depend on MembersInjector<LoginActivity> without naming this class.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<LocationManager> mLocationManagerProvider,
      Provider<AffiliateModel> mAffiliateModelProvider,
      Provider<ReaderAffiliateHelper> mReaderAffiliateHelperProvider,
      Provider<Analytics> mAnalyticsTrackerProvider,
      Provider<IdentityObservabilityLogger> mIdentityObservabilityLoggerProvider,
      Provider<IdentityPreferencesManager> mIdentityPreferencesManagerProvider,
      Provider<PaxStoneMigrationPreferencesManager> mPaxStoneMigrationPreferencesManagerProvider,
      Provider<ReaderConfigurationModel> mReaderConfigurationModelProvider,
      Provider<IdentityModel> mIdentityModelProvider,
      Provider<RemoteConfig> mRemoteConfigurationProvider,
      Provider<PermissionUtils> mPermissionUtilsProvider,
      Provider<UrlUtils> mUrlUtilsProvider,
      Provider<IdentityAuthLoginToggle> mIdentityAuthLoginToggleProvider,
      Provider<AuthManager> mAuthManagerProvider,
      Provider<LoginFlowTracker> mLoginFlowTrackerProvider,
      Provider<RegisterSerialNumberTracking> mRegisterSerialNumberTrackingProvider,
      Provider<ConfigProvider> mConfigProvider,
      Provider<CancelConsentUnauthenticatedUseCase> mCancelConsentUnauthenticatedUseCaseProvider,
      Provider<rpcReaderManager> mRpcReaderManagerProvider,
      Provider<ReaderPreferencesManager> mReaderPreferencesManagerProvider,
      Provider<LoginIntentProvider> mLoginIntentProvider,
      Provider<LoginViewModel.Factory> mLoginViewModelFactoryProvider) {
    return new LoginActivity_MembersInjector(mLocationManagerProvider, mAffiliateModelProvider, mReaderAffiliateHelperProvider, mAnalyticsTrackerProvider, mIdentityObservabilityLoggerProvider, mIdentityPreferencesManagerProvider, mPaxStoneMigrationPreferencesManagerProvider, mReaderConfigurationModelProvider, mIdentityModelProvider, mRemoteConfigurationProvider, mPermissionUtilsProvider, mUrlUtilsProvider, mIdentityAuthLoginToggleProvider, mAuthManagerProvider, mLoginFlowTrackerProvider, mRegisterSerialNumberTrackingProvider, mConfigProvider, mCancelConsentUnauthenticatedUseCaseProvider, mRpcReaderManagerProvider, mReaderPreferencesManagerProvider, mLoginIntentProvider, mLoginViewModelFactoryProvider);
  }

  /**
   * The get() calls follow the order of the field declarations, not the alphabetical order of the
   * setters below. Each provider is resolved and its value stored before the next provider is
   * touched. If a get() throws, the fields already set keep their values and every later field
   * keeps whatever it held before. A null instance passes the first get() and then fails with a
   * NullPointerException inside the first setter. Calling this twice on one activity calls every
   * provider again and overwrites all twenty-two fields.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    // Location comes first only because its field is declared first. No setter reads another
    // field, so reordering these lines changes only the order in which providers are asked for
    // values.
    injectMLocationManager(instance, mLocationManagerProvider.get());
    injectMAffiliateModel(instance, mAffiliateModelProvider.get());
    injectMReaderAffiliateHelper(instance, mReaderAffiliateHelperProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
    injectMIdentityObservabilityLogger(instance, mIdentityObservabilityLoggerProvider.get());
    injectMIdentityPreferencesManager(instance, mIdentityPreferencesManagerProvider.get());
    injectMPaxStoneMigrationPreferencesManager(instance, mPaxStoneMigrationPreferencesManagerProvider.get());
    injectMReaderConfigurationModel(instance, mReaderConfigurationModelProvider.get());
    injectMIdentityModel(instance, mIdentityModelProvider.get());
    injectMRemoteConfiguration(instance, mRemoteConfigurationProvider.get());
    injectMPermissionUtils(instance, mPermissionUtilsProvider.get());
    injectMUrlUtils(instance, mUrlUtilsProvider.get());
    injectMIdentityAuthLoginToggle(instance, mIdentityAuthLoginToggleProvider.get());
    injectMAuthManager(instance, mAuthManagerProvider.get());
    injectMLoginFlowTracker(instance, mLoginFlowTrackerProvider.get());
    injectMRegisterSerialNumberTracking(instance, mRegisterSerialNumberTrackingProvider.get());
    // Passes mConfigProvider.get(), which is a ConfigProvider, to injectMConfigProvider, rather
    // than passing the Provider object itself.
    injectMConfigProvider(instance, mConfigProvider.get());
    injectMCancelConsentUnauthenticatedUseCase(instance, mCancelConsentUnauthenticatedUseCaseProvider.get());
    injectMRpcReaderManager(instance, mRpcReaderManagerProvider.get());
    injectMReaderPreferencesManager(instance, mReaderPreferencesManagerProvider.get());
    injectMLoginIntentProvider(instance, mLoginIntentProvider.get());
    injectMLoginViewModelFactory(instance, mLoginViewModelFactoryProvider.get());
  }

  /**
   * Each setter is a single direct field write. This needs the target field to be non-private and
   * visible from this package. The annotation string records the fully qualified name of the field
   * being written. The value is stored without any null check.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mAffiliateModel")
  public static void injectMAffiliateModel(LoginActivity instance, AffiliateModel mAffiliateModel) {
    instance.mAffiliateModel = mAffiliateModel;
  }

  /**
   * The field is named mAnalyticsTracker but its type is Analytics. The provider field above takes
   * its name from the activity field, not from the type.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mAnalyticsTracker")
  public static void injectMAnalyticsTracker(LoginActivity instance, Analytics mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }

  /**
   * Receives whatever mAuthManagerProvider.get() returned in injectMembers, or any value a direct
   * caller chooses, and overwrites any AuthManager already on the activity.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mAuthManager")
  public static void injectMAuthManager(LoginActivity instance, AuthManager mAuthManager) {
    instance.mAuthManager = mAuthManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mCancelConsentUnauthenticatedUseCase")
  public static void injectMCancelConsentUnauthenticatedUseCase(
      LoginActivity instance, CancelConsentUnauthenticatedUseCase mCancelConsentUnauthenticatedUseCase) {
    instance.mCancelConsentUnauthenticatedUseCase = mCancelConsentUnauthenticatedUseCase;
  }

  /**
   * The parameter here is a ConfigProvider value, not a javax.inject Provider. The unwrapping
   * already happened in injectMembers.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mConfigProvider")
  public static void injectMConfigProvider(LoginActivity instance, ConfigProvider mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mIdentityAuthLoginToggle")
  public static void injectMIdentityAuthLoginToggle(LoginActivity instance,
      IdentityAuthLoginToggle mIdentityAuthLoginToggle) {
    instance.mIdentityAuthLoginToggle = mIdentityAuthLoginToggle;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mIdentityModel")
  public static void injectMIdentityModel(LoginActivity instance, IdentityModel mIdentityModel) {
    instance.mIdentityModel = mIdentityModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mIdentityObservabilityLogger")
  public static void injectMIdentityObservabilityLogger(LoginActivity instance,
      IdentityObservabilityLogger mIdentityObservabilityLogger) {
    instance.mIdentityObservabilityLogger = mIdentityObservabilityLogger;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mIdentityPreferencesManager")
  public static void injectMIdentityPreferencesManager(LoginActivity instance,
      IdentityPreferencesManager mIdentityPreferencesManager) {
    instance.mIdentityPreferencesManager = mIdentityPreferencesManager;
  }

  /**
   * The setters are in alphabetical order by field name, while injectMembers calls them in
   * declaration order. Adding a field means adding a setter here, a provider field, a constructor
   * and create parameter, and a line in injectMembers.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mLocationManager")
  public static void injectMLocationManager(LoginActivity instance,
      LocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mLoginFlowTracker")
  public static void injectMLoginFlowTracker(LoginActivity instance,
      LoginFlowTracker mLoginFlowTracker) {
    instance.mLoginFlowTracker = mLoginFlowTracker;
  }

  /**
   * Writes the LoginIntentProvider object that injectMembers unwrapped from mLoginIntentProvider.
   * The activity field and the provider field in this class share a name but hold different types.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mLoginIntentProvider")
  public static void injectMLoginIntentProvider(LoginActivity instance,
      LoginIntentProvider mLoginIntentProvider) {
    instance.mLoginIntentProvider = mLoginIntentProvider;
  }

  /**
   * Stores the factory only. No view model is created by this setter.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mLoginViewModelFactory")
  public static void injectMLoginViewModelFactory(LoginActivity instance,
      LoginViewModel.Factory mLoginViewModelFactory) {
    instance.mLoginViewModelFactory = mLoginViewModelFactory;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mPaxStoneMigrationPreferencesManager")
  public static void injectMPaxStoneMigrationPreferencesManager(LoginActivity instance,
      PaxStoneMigrationPreferencesManager mPaxStoneMigrationPreferencesManager) {
    instance.mPaxStoneMigrationPreferencesManager = mPaxStoneMigrationPreferencesManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mPermissionUtils")
  public static void injectMPermissionUtils(LoginActivity instance,
      PermissionUtils mPermissionUtils) {
    instance.mPermissionUtils = mPermissionUtils;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mReaderAffiliateHelper")
  public static void injectMReaderAffiliateHelper(LoginActivity instance,
      ReaderAffiliateHelper mReaderAffiliateHelper) {
    instance.mReaderAffiliateHelper = mReaderAffiliateHelper;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mReaderConfigurationModel")
  public static void injectMReaderConfigurationModel(LoginActivity instance,
      ReaderConfigurationModel mReaderConfigurationModel) {
    instance.mReaderConfigurationModel = mReaderConfigurationModel;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mReaderPreferencesManager")
  public static void injectMReaderPreferencesManager(LoginActivity instance,
      ReaderPreferencesManager mReaderPreferencesManager) {
    instance.mReaderPreferencesManager = mReaderPreferencesManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mRegisterSerialNumberTracking")
  public static void injectMRegisterSerialNumberTracking(LoginActivity instance,
      RegisterSerialNumberTracking mRegisterSerialNumberTracking) {
    instance.mRegisterSerialNumberTracking = mRegisterSerialNumberTracking;
  }

  /**
   * The field is mRemoteConfiguration and its type is RemoteConfig. The annotation records the
   * field name, so renaming the field on the activity also requires updating this string.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mRemoteConfiguration")
  public static void injectMRemoteConfiguration(LoginActivity instance,
      RemoteConfig mRemoteConfiguration) {
    instance.mRemoteConfiguration = mRemoteConfiguration;
  }

  /**
   * The type name rpcReaderManager starts with a lowercase letter. It is used here exactly as
   * declared in its own package.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mRpcReaderManager")
  public static void injectMRpcReaderManager(LoginActivity instance,
      rpcReaderManager mRpcReaderManager) {
    instance.mRpcReaderManager = mRpcReaderManager;
  }

  /**
   * Like every setter here, this is public and static, so code holding an already-injected
   * activity can replace this one dependency without calling injectMembers. Calling injectMembers
   * would re-resolve all twenty-two providers.
   */
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity.mUrlUtils")
  public static void injectMUrlUtils(LoginActivity instance, UrlUtils mUrlUtils) {
    instance.mUrlUtils = mUrlUtils;
  }
}
