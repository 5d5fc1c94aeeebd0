/*
 * Supplies BbposReaderConnectionController objects from a device controller provider and an OTA
 * controller provider. get() asks both at once, device controller first, and newInstance passes
 * them to the constructor in that order. The factory keeps no instances, so each call yields a new
 * connection controller.
 */
package com.stripe.core.bbpos;

import javax.inject.Provider;

public final class BbposReaderConnectionController_Factory implements Provider<BbposReaderConnectionController> {
  private final Provider<BbposDeviceController> deviceControllerProvider;

  private final Provider<BbposDeviceOtaController> otaControllerProvider;

  /**
   * Neither provider is asked here; they are stored as given and only used when get() runs.
   */
  public BbposReaderConnectionController_Factory(Provider<BbposDeviceController> deviceControllerProvider,
      Provider<BbposDeviceOtaController> otaControllerProvider) {
    this.deviceControllerProvider = deviceControllerProvider;
    this.otaControllerProvider = otaControllerProvider;
  }

  @Override
  public BbposReaderConnectionController get() {
    return newInstance(deviceControllerProvider.get(), otaControllerProvider.get());
  }

  public static BbposReaderConnectionController_Factory create(
      Provider<BbposDeviceController> deviceControllerProvider,
      Provider<BbposDeviceOtaController> otaControllerProvider) {
    return new BbposReaderConnectionController_Factory(deviceControllerProvider, otaControllerProvider);
  }

  public static BbposReaderConnectionController newInstance(BbposDeviceController deviceController,
      BbposDeviceOtaController otaController) {
    return new BbposReaderConnectionController(deviceController, otaController);
  }
}
