/*
 * Obtains a UsbManager from a Context through the SystemServiceModule object. The binding is
 * unscoped, so each get() resolves the Context and calls the module again.
 */
package com.stripe.core.dagger.modules;

import android.content.Context;
import android.hardware.usb.UsbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
@ScopeMetadata
public final class SystemServiceModule_ProvideUsbManagerFactory implements Factory<UsbManager> {
  private final Provider<Context> contextProvider;

  public SystemServiceModule_ProvideUsbManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UsbManager get() {
    // The Context is resolved fresh on each call, and the returned manager is not cached by this
    // class.
    return provideUsbManager(contextProvider.get());
  }

  public static SystemServiceModule_ProvideUsbManagerFactory create(
      Provider<Context> contextProvider) {
    return new SystemServiceModule_ProvideUsbManagerFactory(contextProvider);
  }

  public static UsbManager provideUsbManager(Context context) {
    // If the module yields null, NullPointerException is thrown here, so injection fails
    // immediately instead of handing null to the consumer.
    return Preconditions.checkNotNullFromProvides(SystemServiceModule.INSTANCE.provideUsbManager(context));
  }
}
