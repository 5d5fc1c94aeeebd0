/*
 * Builds MerchantEnvironmentMetricModifier objects from two deferred inputs: a UserDetailsProvider
 * and an EnvironmentHandler. create() stores both providers, get() wraps each one for a new
 * modifier, and newInstance() takes Lazy handles the caller already holds.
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
public final class MerchantEnvironmentMetricModifier_Factory implements Factory<MerchantEnvironmentMetricModifier> {
  /**
   * Holds a Provider whose product is itself a UserDetailsProvider, so get() on it yields that
   * object and not user details.
   */
  private final Provider<UserDetailsProvider> userDetailsProvider;

  private final Provider<EnvironmentHandler> environmentHandlerProvider;

  public MerchantEnvironmentMetricModifier_Factory(
      Provider<UserDetailsProvider> userDetailsProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    this.userDetailsProvider = userDetailsProvider;
    this.environmentHandlerProvider = environmentHandlerProvider;
  }

  @Override
  public MerchantEnvironmentMetricModifier get() {
    // Each provider gets its own fresh Lazy, so neither dependency is fetched while the modifier
    // is built. Each is fetched on the modifier's first read of it, and at most once per modifier.
    return newInstance(DoubleCheck.lazy(userDetailsProvider), DoubleCheck.lazy(environmentHandlerProvider));
  }

  public static MerchantEnvironmentMetricModifier_Factory create(
      Provider<UserDetailsProvider> userDetailsProvider,
      Provider<EnvironmentHandler> environmentHandlerProvider) {
    return new MerchantEnvironmentMetricModifier_Factory(userDetailsProvider, environmentHandlerProvider);
  }

  public static MerchantEnvironmentMetricModifier newInstance(
      Lazy<UserDetailsProvider> userDetails, Lazy<EnvironmentHandler> environmentHandler) {
    return new MerchantEnvironmentMetricModifier(userDetails, environmentHandler);
  }
}
