/*
 * Produces a BBDeviceController bound to a BbposTransactionListener, using BbposModule rather than
 * BbposManagementModule. get() resolves the Context and listener providers and passes them to
 * provideBBDeviceController. The static provide method rejects a null result with a
 * NullPointerException, and create builds the factory from the module and both providers.
 */
package com.stripe.core.bbpos.dagger;

import android.content.Context;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.core.bbpos.BbposTransactionListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideBBDeviceControllerFactory implements Provider<BBDeviceController> {
  private final BbposModule module;

  private final Provider<Context> contextProvider;

  /**
   * The transaction listener that is handed to the module together with the context.
   */
  private final Provider<BbposTransactionListener> listenerProvider;

  public BbposModule_ProvideBBDeviceControllerFactory(BbposModule module,
      Provider<Context> contextProvider, Provider<BbposTransactionListener> listenerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public BBDeviceController get() {
    // The Context is resolved before the listener, on every call.
    return provideBBDeviceController(module, contextProvider.get(), listenerProvider.get());
  }

  public static BbposModule_ProvideBBDeviceControllerFactory create(BbposModule module,
      Provider<Context> contextProvider, Provider<BbposTransactionListener> listenerProvider) {
    return new BbposModule_ProvideBBDeviceControllerFactory(module, contextProvider, listenerProvider);
  }

  public static BBDeviceController provideBBDeviceController(BbposModule instance, Context context,
      BbposTransactionListener listener) {
    return Preconditions.checkNotNullFromProvides(instance.provideBBDeviceController(context, listener));
  }
}
