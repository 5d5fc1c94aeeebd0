/*
 * Builds BbposDeviceControllerImpl objects around a BBDeviceController taken from a provider.
 * get() asks the provider for a controller on every call and hands it to newInstance, so each call
 * returns a new wrapper. create and newInstance are static shortcuts to the two constructors.
 */
package com.stripe.core.bbpos;

import com.stripe.bbpos.bbdevice.BBDeviceController;

import javax.inject.Provider;

public final class BbposDeviceControllerImpl_Factory implements Provider<BbposDeviceControllerImpl> {
  private final Provider<BBDeviceController> controllerProvider;

  public BbposDeviceControllerImpl_Factory(Provider<BBDeviceController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public BbposDeviceControllerImpl get() {
    return newInstance(controllerProvider.get());
  }

  public static BbposDeviceControllerImpl_Factory create(
      Provider<BBDeviceController> controllerProvider) {
    return new BbposDeviceControllerImpl_Factory(controllerProvider);
  }

  public static BbposDeviceControllerImpl newInstance(BBDeviceController controller) {
    return new BbposDeviceControllerImpl(controller);
  }
}
