/*
 * Builds NetworkModifier objects from a Context that the factory fetches from its provider for
 * each new modifier. newInstance() accepts a Context already resolved.
 */
package com.fenvevo.base.analytics.observability.modifiers;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NetworkModifier_Factory implements Factory<NetworkModifier> {
  private final Provider<Context> contextProvider;

  public NetworkModifier_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkModifier get() {
    // The Context is resolved at build time, not deferred. Each get() call queries the provider
    // again.
    return newInstance(contextProvider.get());
  }

  public static NetworkModifier_Factory create(Provider<Context> contextProvider) {
    return new NetworkModifier_Factory(contextProvider);
  }

  public static NetworkModifier newInstance(Context context) {
    return new NetworkModifier(context);
  }
}
