/*
 * Produces a BBDeviceController for payment collection, built by
 * BbposModule.provideBBDeviceControllerPaymentCollection from a Context and a
 * BbposPaymentCollectionListener. get() pulls both from their providers and forwards them through
 * the static provide method, which throws NullPointerException when the module returns null. It
 * yields the same type as the transaction-listener factory in this package and differs only in the
 * listener type and the module method.
 */
package com.stripe.core.bbpos.dagger;

import android.content.Context;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.core.bbpos.BbposPaymentCollectionListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideBBDeviceControllerPaymentCollectionFactory implements Provider<BBDeviceController> {
  private final BbposModule module;

  private final Provider<Context> contextProvider;

  /**
   * The listener type is what separates this factory's controller from the other
   * BBDeviceController factories in this package.
   */
  private final Provider<BbposPaymentCollectionListener> listenerProvider;

  public BbposModule_ProvideBBDeviceControllerPaymentCollectionFactory(BbposModule module,
      Provider<Context> contextProvider,
      Provider<BbposPaymentCollectionListener> listenerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public BBDeviceController get() {
    // Both providers are resolved anew on each get(), the context first.
    return provideBBDeviceControllerPaymentCollection(module, contextProvider.get(), listenerProvider.get());
  }

  public static BbposModule_ProvideBBDeviceControllerPaymentCollectionFactory create(
      BbposModule module, Provider<Context> contextProvider,
      Provider<BbposPaymentCollectionListener> listenerProvider) {
    return new BbposModule_ProvideBBDeviceControllerPaymentCollectionFactory(module, contextProvider, listenerProvider);
  }

  public static BBDeviceController provideBBDeviceControllerPaymentCollection(BbposModule instance,
      Context context, BbposPaymentCollectionListener listener) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBBDeviceControllerPaymentCollection(context, listener));
  }
}
