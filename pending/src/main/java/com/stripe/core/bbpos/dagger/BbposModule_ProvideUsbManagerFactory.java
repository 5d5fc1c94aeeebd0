/*
 * Supplies Android's UsbManager to a Dagger graph by passing a provided Context to
 * BbposModule.provideUsbManager.
 */
package com.stripe.core.bbpos.dagger;

import android.content.Context;
import android.hardware.usb.UsbManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideUsbManagerFactory implements Provider<UsbManager> {
  private final BbposModule module;

  private final Provider<Context> contextProvider;

  public BbposModule_ProvideUsbManagerFactory(BbposModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsbManager get() {
    // The Context is fetched from its provider on every get() rather than cached in this factory.
    return provideUsbManager(module, contextProvider.get());
  }

  public static BbposModule_ProvideUsbManagerFactory create(BbposModule module,
      Provider<Context> contextProvider) {
    return new BbposModule_ProvideUsbManagerFactory(module, contextProvider);
  }

  public static UsbManager provideUsbManager(BbposModule instance, Context context) {
    // A null result from the module becomes a NullPointerException here, so anything depending on
    // UsbManager fails at injection time rather than on first use.
    return Preconditions.checkNotNullFromProvides(instance.provideUsbManager(context));
  }
}
