/*
 * Dagger Factory for LoginIntentProvider, holding providers for the auth-login toggle, the
 * AuthManager and the AffiliateModel. The constructor and create only store these providers. get
 * resolves all three on each call and passes them to newInstance, which calls the
 * LoginIntentProvider constructor with the arguments in the same order.
 */
package com.fenvevo.merchant.reader.identitylib.helpers;

import com.fenvevo.identity.auth.manager.AuthManager;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginIntentProvider_Factory implements Factory<LoginIntentProvider> {
  private final Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<AffiliateModel> affiliateModelProvider;

  public LoginIntentProvider_Factory(Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<AffiliateModel> affiliateModelProvider) {
    this.identityAuthLoginToggleProvider = identityAuthLoginToggleProvider;
    this.authManagerProvider = authManagerProvider;
    this.affiliateModelProvider = affiliateModelProvider;
  }

  @Override
  public LoginIntentProvider get() {
    // The providers are read in toggle, auth manager, affiliate model order, which matches the
    // parameters of newInstance. Every call returns a new LoginIntentProvider.
    return newInstance(identityAuthLoginToggleProvider.get(), authManagerProvider.get(), affiliateModelProvider.get());
  }

  public static LoginIntentProvider_Factory create(
      Provider<IdentityAuthLoginToggle> identityAuthLoginToggleProvider,
      Provider<AuthManager> authManagerProvider, Provider<AffiliateModel> affiliateModelProvider) {
    return new LoginIntentProvider_Factory(identityAuthLoginToggleProvider, authManagerProvider, affiliateModelProvider);
  }

  public static LoginIntentProvider newInstance(IdentityAuthLoginToggle identityAuthLoginToggle,
      AuthManager authManager, AffiliateModel affiliateModel) {
    // Takes resolved values directly, so the object can be built without any provider.
    return new LoginIntentProvider(identityAuthLoginToggle, authManager, affiliateModel);
  }
}
