/*
 * Supplies a LocationServicesValidator built from an Android Context. get() resolves the Context
 * from its upstream Provider and passes it, with the LocationServicesModule instance captured at
 * construction, to the static helper. Because the module is an instance here rather than a shared
 * singleton, the validator comes from that module object.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.stripe.stripeterminal.introspection.LocationServicesValidator;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationServicesModule_ProvideLocationServicesValidatorFactory implements Provider {
  private final LocationServicesModule module;

  private final Provider<Context> contextProvider;

  public LocationServicesModule_ProvideLocationServicesValidatorFactory(
      LocationServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationServicesValidator get() {
    return provideLocationServicesValidator(module, contextProvider.get());
  }

  public static LocationServicesModule_ProvideLocationServicesValidatorFactory create(
      LocationServicesModule module, Provider<Context> contextProvider) {
    return new LocationServicesModule_ProvideLocationServicesValidatorFactory(module, contextProvider);
  }

  public static LocationServicesValidator provideLocationServicesValidator(
      LocationServicesModule instance, Context context) {
    // Rejects a null validator from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationServicesValidator(context));
  }
}
