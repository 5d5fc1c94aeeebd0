/*
 * Supplies a BBDeviceController tied to a BbposManagementListener. Each get() pulls a Context and
 * a listener from their providers and hands both to
 * BbposManagementModule.provideBBDeviceManagementController. The static create builds the factory
 * from the module and the two providers, and the static provide method makes the module call and
 * rejects a null result.
 */
package com.stripe.core.bbpos.dagger;

import android.content.Context;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.core.bbpos.BbposManagementListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposManagementModule_ProvideBBDeviceManagementControllerFactory implements Provider<BBDeviceController> {
  private final BbposManagementModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BbposManagementListener> listenerProvider;

  public BbposManagementModule_ProvideBBDeviceManagementControllerFactory(BbposManagementModule module,
      Provider<Context> contextProvider, Provider<BbposManagementListener> listenerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public BBDeviceController get() {
    // Each get() queries both providers and calls the module again, and this class keeps no result
    // of its own.
    return provideBBDeviceManagementController(module, contextProvider.get(), listenerProvider.get());
  }

  public static BbposManagementModule_ProvideBBDeviceManagementControllerFactory create(BbposManagementModule module,
      Provider<Context> contextProvider, Provider<BbposManagementListener> listenerProvider) {
    return new BbposManagementModule_ProvideBBDeviceManagementControllerFactory(module, contextProvider, listenerProvider);
  }

  public static BBDeviceController provideBBDeviceManagementController(BbposManagementModule instance,
      Context context, BbposManagementListener listener) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBBDeviceManagementController(context, listener));
  }
}
