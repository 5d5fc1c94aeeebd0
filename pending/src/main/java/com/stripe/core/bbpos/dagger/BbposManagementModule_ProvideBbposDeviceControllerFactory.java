/*
 * Adapts a BBDeviceController into a BbposDeviceController through
 * BbposManagementModule.provideBbposDeviceController. get() takes one controller from
 * controllerProvider and passes it through the static provide method, which throws
 * NullPointerException if the module returns null. create only wraps the constructor.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.core.bbpos.BbposDeviceController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BbposManagementModule_ProvideBbposDeviceControllerFactory implements Provider<BbposDeviceController> {
  private final BbposManagementModule module;

  private final Provider<BBDeviceController> controllerProvider;

  public BbposManagementModule_ProvideBbposDeviceControllerFactory(BbposManagementModule module,
      Provider<BBDeviceController> controllerProvider) {
    this.module = module;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public BbposDeviceController get() {
    // controllerProvider is looked up again on every get(), and nothing is stored here.
    return provideBbposDeviceController(module, controllerProvider.get());
  }

  public static BbposManagementModule_ProvideBbposDeviceControllerFactory create(
      BbposManagementModule module, Provider<BBDeviceController> controllerProvider) {
    return new BbposManagementModule_ProvideBbposDeviceControllerFactory(module, controllerProvider);
  }

  public static BbposDeviceController provideBbposDeviceController(BbposManagementModule instance,
      BBDeviceController controller) {
    return Preconditions.checkNotNullFromProvides(instance.provideBbposDeviceController(controller));
  }
}
