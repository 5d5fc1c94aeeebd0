/*
 * Builds a BBDeviceOTAController for the management module from three inputs: a Context, a
 * BbposOtaListener and an existing BBDeviceController. get() resolves all three providers and
 * passes them to the module's provideBBDeviceOTAController, and create is the static way to build
 * the factory. Because the device controller comes from its own provider, the OTA controller is
 * built on whatever BBDeviceController that provider yields.
 */
package com.stripe.core.bbpos.dagger;

import android.content.Context;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.stripe.core.bbpos.BbposOtaListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposManagementModule_ProvideBBDeviceOTAControllerFactory implements Provider<BBDeviceOTAController> {
  private final BbposManagementModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BbposOtaListener> listenerProvider;

  /**
   * Provider of the BBDeviceController handed to the module along with the context and listener.
   */
  private final Provider<BBDeviceController> deviceControllerProvider;

  public BbposManagementModule_ProvideBBDeviceOTAControllerFactory(BbposManagementModule module,
      Provider<Context> contextProvider, Provider<BbposOtaListener> listenerProvider,
      Provider<BBDeviceController> deviceControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public BBDeviceOTAController get() {
    // On every call the providers are resolved left to right: context, then listener, then device
    // controller.
    return provideBBDeviceOTAController(module, contextProvider.get(), listenerProvider.get(), deviceControllerProvider.get());
  }

  public static BbposManagementModule_ProvideBBDeviceOTAControllerFactory create(BbposManagementModule module,
      Provider<Context> contextProvider, Provider<BbposOtaListener> listenerProvider,
      Provider<BBDeviceController> deviceControllerProvider) {
    return new BbposManagementModule_ProvideBBDeviceOTAControllerFactory(module, contextProvider, listenerProvider, deviceControllerProvider);
  }

  public static BBDeviceOTAController provideBBDeviceOTAController(BbposManagementModule instance,
      Context context, BbposOtaListener listener, BBDeviceController deviceController) {
    // A null from the module method ends in a NullPointerException and is not returned.
    return Preconditions.checkNotNullFromProvides(instance.provideBBDeviceOTAController(context, listener, deviceController));
  }
}
