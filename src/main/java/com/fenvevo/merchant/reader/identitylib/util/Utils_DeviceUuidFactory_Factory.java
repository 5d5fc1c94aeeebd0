/*
 * Supplies Utils.DeviceUuidFactory objects built from an injected Context.
 */
package com.fenvevo.merchant.reader.identitylib.util;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Utils_DeviceUuidFactory_Factory implements Factory<Utils.DeviceUuidFactory> {
  private final Provider<Context> contextProvider;

  public Utils_DeviceUuidFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Utils.DeviceUuidFactory get() {
    // A new DeviceUuidFactory is built on each call, yet every one reports the same UUID because
    // the value is stored statically after the first construction.
    return newInstance(contextProvider.get());
  }

  public static Utils_DeviceUuidFactory_Factory create(Provider<Context> contextProvider) {
    return new Utils_DeviceUuidFactory_Factory(contextProvider);
  }

  public static Utils.DeviceUuidFactory newInstance(Context context) {
    return new Utils.DeviceUuidFactory(context);
  }
}
