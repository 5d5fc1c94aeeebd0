/*
 * Supplies BbposReaderConfigurationUpdateController objects, each built around a
 * BbposDeviceController. get() asks the provider for a device controller at call time and passes
 * it to newInstance. This factory caches nothing, so whether successive update controllers share
 * one device controller depends on the provider.
 */
package com.stripe.core.bbpos;

import javax.inject.Provider;

public final class BbposReaderConfigurationUpdateController_Factory implements Provider<BbposReaderConfigurationUpdateController> {
  private final Provider<BbposDeviceController> deviceControllerProvider;

  public BbposReaderConfigurationUpdateController_Factory(
      Provider<BbposDeviceController> deviceControllerProvider) {
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public BbposReaderConfigurationUpdateController get() {
    return newInstance(deviceControllerProvider.get());
  }

  public static BbposReaderConfigurationUpdateController_Factory create(
      Provider<BbposDeviceController> deviceControllerProvider) {
    return new BbposReaderConfigurationUpdateController_Factory(deviceControllerProvider);
  }

  public static BbposReaderConfigurationUpdateController newInstance(
      BbposDeviceController deviceController) {
    return new BbposReaderConfigurationUpdateController(deviceController);
  }
}
