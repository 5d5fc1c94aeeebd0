/*
 * Builds a BBDeviceOTAController through BbposModule from a Context, a BbposOtaListener and a
 * BBDeviceController. get() resolves the three providers in that order and passes the values to
 * the module's provideBBDeviceOTAController. The static provide method throws NullPointerException
 * if the module returns null. Apart from the module type, its inputs and checks match the
 * management-module OTA factory in this package.
 */
package com.stripe.core.bbpos.dagger;

import android.content.Context;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.stripe.core.bbpos.BbposOtaListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideBBDeviceOTAControllerFactory implements Provider<BBDeviceOTAController> {
  private final BbposModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BbposOtaListener> listenerProvider;

  /**
   * Supplies the device controller that the module receives alongside the context and listener,
   * and which BBDeviceController it yields is set by whoever calls create.
   */
  private final Provider<BBDeviceController> deviceControllerProvider;

  public BbposModule_ProvideBBDeviceOTAControllerFactory(BbposModule module,
      Provider<Context> contextProvider, Provider<BbposOtaListener> listenerProvider,
      Provider<BBDeviceController> deviceControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public BBDeviceOTAController get() {
    return provideBBDeviceOTAController(module, contextProvider.get(), listenerProvider.get(), deviceControllerProvider.get());
  }

  public static BbposModule_ProvideBBDeviceOTAControllerFactory create(BbposModule module,
      Provider<Context> contextProvider, Provider<BbposOtaListener> listenerProvider,
      Provider<BBDeviceController> deviceControllerProvider) {
    return new BbposModule_ProvideBBDeviceOTAControllerFactory(module, contextProvider, listenerProvider, deviceControllerProvider);
  }

  public static BBDeviceOTAController provideBBDeviceOTAController(BbposModule instance,
      Context context, BbposOtaListener listener, BBDeviceController deviceController) {
    // A null from the module is not passed on; it raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBBDeviceOTAController(context, listener, deviceController));
  }
}
