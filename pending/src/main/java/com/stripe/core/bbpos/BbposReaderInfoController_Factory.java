/*
 * Supplies BbposReaderInfoController objects, each wrapping a BbposDeviceController taken from the
 * stored provider when get() runs. Nothing is cached in the factory, so every get() builds a new
 * info controller. create and newInstance are static forms of the two constructors.
 */
package com.stripe.core.bbpos;

import javax.inject.Provider;

public final class BbposReaderInfoController_Factory implements Provider<BbposReaderInfoController> {
  private final Provider<BbposDeviceController> deviceControllerProvider;

  public BbposReaderInfoController_Factory(Provider<BbposDeviceController> deviceControllerProvider) {
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public BbposReaderInfoController get() {
    return newInstance(deviceControllerProvider.get());
  }

  public static BbposReaderInfoController_Factory create(
      Provider<BbposDeviceController> deviceControllerProvider) {
    return new BbposReaderInfoController_Factory(deviceControllerProvider);
  }

  public static BbposReaderInfoController newInstance(BbposDeviceController deviceController) {
    return new BbposReaderInfoController(deviceController);
  }
}
