/*
 * Sets the injectable fields of an SSOLoginActivity from five providers. The injector is built
 * once through create or the constructor and then reused; each injectMembers call asks every
 * provider for a value and writes it into the matching field through the static inject methods.
 * Those static methods can also be called alone to set or replace a single field without touching
 * the others.
 */
package com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin;

import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SSOLoginActivity_MembersInjector implements MembersInjector<SSOLoginActivity> {
  // Providers are held instead of values, so each injectMembers call fetches a result at that
  // moment; whether the results are shared instances depends on how each provider is scoped.
  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<PermissionUtils> permissionUtilsProvider;

  private final Provider<SSOLoginViewModel.Factory> viewModelFactoryProvider;

  private final Provider<LoginIntentProvider> loginIntentProvider;

  private final Provider<ReaderAffiliateHelper> readerAffiliateHelperProvider;

  public SSOLoginActivity_MembersInjector(Provider<LocationManager> locationManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<SSOLoginViewModel.Factory> viewModelFactoryProvider,
      Provider<LoginIntentProvider> loginIntentProvider,
      Provider<ReaderAffiliateHelper> readerAffiliateHelperProvider) {
    this.locationManagerProvider = locationManagerProvider;
    this.permissionUtilsProvider = permissionUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.loginIntentProvider = loginIntentProvider;
    this.readerAffiliateHelperProvider = readerAffiliateHelperProvider;
  }

  // Static counterpart of the constructor; it returns a new injector on every call and caches
  // nothing, so a caller that wants one injector must keep the returned object.
  public static MembersInjector<SSOLoginActivity> create(
      Provider<LocationManager> locationManagerProvider,
      Provider<PermissionUtils> permissionUtilsProvider,
      Provider<SSOLoginViewModel.Factory> viewModelFactoryProvider,
      Provider<LoginIntentProvider> loginIntentProvider,
      Provider<ReaderAffiliateHelper> readerAffiliateHelperProvider) {
    return new SSOLoginActivity_MembersInjector(locationManagerProvider, permissionUtilsProvider, viewModelFactoryProvider, loginIntentProvider, readerAffiliateHelperProvider);
  }

  @Override
  public void injectMembers(SSOLoginActivity instance) {
    // Fields are written in declaration order, and each provider's get() runs just before its own
    // assignment, so a provider that throws leaves the earlier fields set and the later ones
    // untouched.
    injectLocationManager(instance, locationManagerProvider.get());
    injectPermissionUtils(instance, permissionUtilsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLoginIntentProvider(instance, loginIntentProvider.get());
    injectReaderAffiliateHelper(instance, readerAffiliateHelperProvider.get());
  }

  // The annotation names the fully qualified target field; the direct assignment below needs that
  // field to be visible from this package, so making it private in the activity would break this
  // method.
  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity.locationManager")
  public static void injectLocationManager(SSOLoginActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity.permissionUtils")
  public static void injectPermissionUtils(SSOLoginActivity instance,
      PermissionUtils permissionUtils) {
    instance.permissionUtils = permissionUtils;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity.viewModelFactory")
  public static void injectViewModelFactory(SSOLoginActivity instance,
      SSOLoginViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity.loginIntentProvider")
  public static void injectLoginIntentProvider(SSOLoginActivity instance,
      LoginIntentProvider loginIntentProvider) {
    instance.loginIntentProvider = loginIntentProvider;
  }

  @InjectedFieldSignature("com.fenvevo.merchant.reader.identitylib.ui.activities.ssologin.SSOLoginActivity.readerAffiliateHelper")
  public static void injectReaderAffiliateHelper(SSOLoginActivity instance,
      ReaderAffiliateHelper readerAffiliateHelper) {
    instance.readerAffiliateHelper = readerAffiliateHelper;
  }
}
