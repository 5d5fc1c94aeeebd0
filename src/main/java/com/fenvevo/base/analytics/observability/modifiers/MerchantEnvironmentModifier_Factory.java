/*
 * Builds MerchantEnvironmentModifier objects from a deferred UserDetailsProvider and a deferred
 * EnvironmentHandler. create() saves the two providers, get() turns them into per-modifier Lazy
 * handles, and newInstance() builds from handles supplied directly.
 */
package com.fenvevo.base.analytics.observability.modifiers;

import com.fenvevo.core.tmp.bridge.user.UserDetailsProvider;
import com.fenvevo.core.system.environment.EnvironmentHandler;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MerchantEnvironmentModifier_Factory implements Factory<MerchantEnvironmentModifier> {
  private final Provider<UserDetailsProvider> userDetailsProvider;

  private final Provider<EnvironmentHandler> environmentHandlerProvider;

  public MerchantEnvironmentModifier_Factory(Provider<UserDetailsProvider> userDetailsProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    this.userDetailsProvider = userDetailsProvider;
    this.environmentHandlerProvider = environmentHandlerProvider;
  }

  @Override
  public MerchantEnvironmentModifier get() {
    // The two Lazy wrappers are created here, one per dependency, so nothing is resolved until the
    // modifier reads a value. Each dependency is then fetched at most once, and separate modifiers
    // keep separate caches.
    return newInstance(DoubleCheck.lazy(userDetailsProvider), DoubleCheck.lazy(environmentHandlerProvider));
  }

  public static MerchantEnvironmentModifier_Factory create(
      Provider<UserDetailsProvider> userDetailsProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    return new MerchantEnvironmentModifier_Factory(userDetailsProvider, environmentHandlerProvider);
  }

  public static MerchantEnvironmentModifier newInstance(Lazy<UserDetailsProvider> userDetails,
      Lazy<EnvironmentHandler> environmentHandler) {
    return new MerchantEnvironmentModifier(userDetails, environmentHandler);
  }
}
