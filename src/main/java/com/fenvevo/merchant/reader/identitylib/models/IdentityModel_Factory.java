/*
 * Dagger-built factory that creates IdentityModel from four providers. The providers cover the
 * auth login toggle, AuthManager, IdentityPreferencesManager and the device UUID factory. create()
 * only stores the providers, and get() resolves all four in constructor order on each call.
 * newInstance then calls the constructor directly, and no instance is kept inside this factory.
 */
package com.fenvevo.merchant.reader.identitylib.models;

import com.fenvevo.identity.auth.manager.AuthManager;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.util.Utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class IdentityModel_Factory implements Factory<IdentityModel> {
  /**
   * Provides the toggle that decides between the new and the legacy token source.
   */
  private final Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * Provides the preferences manager that the model writes the legacy token to during login
   * parsing.
   */
  private final Provider<IdentityPreferencesManager> identityPreferencesManagerProvider;

  /**
   * Provides the object the model asks for the device UUID.
   */
  private final Provider<Utils.DeviceUuidFactory> deviceUuidFactoryProvider;

  public IdentityModel_Factory(Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<Utils.DeviceUuidFactory> deviceUuidFactoryProvider) {
    this.identityAuthLoginToggleProvider = identityAuthLoginToggleProvider;
    this.authManagerProvider = authManagerProvider;
    this.identityPreferencesManagerProvider = identityPreferencesManagerProvider;
    this.deviceUuidFactoryProvider = deviceUuidFactoryProvider;
  }

  @Override
  public IdentityModel get() {
    // Each call resolves every provider and builds a fresh IdentityModel. Reusing one instance has
    // to happen outside this class.
    return newInstance(identityAuthLoginToggleProvider.get(), authManagerProvider.get(), identityPreferencesManagerProvider.get(), deviceUuidFactoryProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() is called.
   */
  public static IdentityModel_Factory create(
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<IdentityPreferencesManager> identityPreferencesManagerProvider,
      Provider<Utils.DeviceUuidFactory> deviceUuidFactoryProvider) {
    return new IdentityModel_Factory(identityAuthLoginToggleProvider, authManagerProvider, identityPreferencesManagerProvider, deviceUuidFactoryProvider);
  }

  /**
   * Builds the model straight from ready values, keeping the constructor's parameter order.
   */
  public static IdentityModel newInstance(IdentityAuthLoginToggle identityAuthLoginToggle,
      AuthManager authManager, IdentityPreferencesManager identityPreferencesManager,
      Utils.DeviceUuidFactory deviceUuidFactory) {
    return new IdentityModel(identityAuthLoginToggle, authManager, identityPreferencesManager, deviceUuidFactory);
  }
}
