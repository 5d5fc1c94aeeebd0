/*
 * Builds a WifiConfigurationStore by calling its constructor with a Context resolved from the
 * provider on each get().
 */
package com.stripe.core.connectivity;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
public final class WifiConfigurationStore_Factory implements Factory<WifiConfigurationStore> {
  private final Provider<Context> contextProvider;

  public WifiConfigurationStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiConfigurationStore get() {
    return newInstance(contextProvider.get());
  }

  public static WifiConfigurationStore_Factory create(Provider<Context> contextProvider) {
    return new WifiConfigurationStore_Factory(contextProvider);
  }

  public static WifiConfigurationStore newInstance(Context context) {
    return new WifiConfigurationStore(context);
  }
}
