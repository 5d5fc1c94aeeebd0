/*
 * Wraps a BBDeviceController as a BbposDeviceController using
 * BbposModule.provideBbposDeviceController. get() takes one controller from controllerProvider and
 * hands it to the static provide method, which throws NullPointerException on a null module
 * result. create only calls the constructor.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.core.bbpos.BbposDeviceController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposModule_ProvideBbposDeviceControllerFactory implements Provider<BbposDeviceController> {
  private final BbposModule module;

  private final Provider<BBDeviceController> controllerProvider;

  public BbposModule_ProvideBbposDeviceControllerFactory(BbposModule module,
      Provider<BBDeviceController> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public BbposDeviceController get() {
    // The provider is consulted again on every get().
    return provideBbposDeviceController(module, controllerProvider.get());
  }

  public static BbposModule_ProvideBbposDeviceControllerFactory create(BbposModule module,
      Provider<BBDeviceController> controllerProvider) {
    return new BbposModule_ProvideBbposDeviceControllerFactory(module, controllerProvider);
  }

  public static BbposDeviceController provideBbposDeviceController(BbposModule instance,
      BBDeviceController controller) {
    // Static, so a caller holding a module and a controller can get the checked result without a
    // factory.
    return Preconditions.checkNotNullFromProvides(instance.provideBbposDeviceController(controller));
  }
}
