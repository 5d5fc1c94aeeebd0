/*
 * Supplies BluetoothHelper instances for injection. Each get() takes a fresh Context and
 * ConfigProvider from the providers and builds a new helper through newInstance, so nothing is
 * cached here.
 */
package com.fenvevo.merchant.reader.helpers;

import android.content.Context;

import com.fenvevo.base.common.config.ConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BluetoothHelper_Factory implements Factory<BluetoothHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigProvider> configProvider;

  public BluetoothHelper_Factory(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public BluetoothHelper get() {
    return newInstance(contextProvider.get(), configProvider.get());
  }

  public static BluetoothHelper_Factory create(Provider<Context> contextProvider,
      Provider<ConfigProvider> configProvider) {
    return new BluetoothHelper_Factory(contextProvider, configProvider);
  }

  // Builds the helper straight from its two dependencies, without going through providers.
  public static BluetoothHelper newInstance(Context context, ConfigProvider configProvider) {
    return new BluetoothHelper(context, configProvider);
  }
}
