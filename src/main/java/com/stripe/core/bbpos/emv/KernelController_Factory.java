/*
 * Builds KernelController instances for dependency injection, handing each one a lazy handle to
 * the device controller so that controller is looked up on first use instead of at construction.
 */
package com.stripe.core.bbpos.emv;

import com.stripe.core.bbpos.BbposDeviceController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class KernelController_Factory implements Provider<KernelController> {
  private final Provider<BbposDeviceController> deviceControllerProvider;

  public KernelController_Factory(Provider<BbposDeviceController> deviceControllerProvider) {
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public KernelController get() {
    // Each get() wraps the provider in a fresh memoizing Lazy, so every KernelController caches
    // its own device-controller lookup.
    return newInstance(DoubleCheck.lazy(deviceControllerProvider));
  }

  public static KernelController_Factory create(
      Provider<BbposDeviceController> deviceControllerProvider) {
    return new KernelController_Factory(deviceControllerProvider);
  }

  /**
   * Takes an already-built Lazy, bypassing the provider wrapping done in get().
   */
  public static KernelController newInstance(Lazy<BbposDeviceController> deviceController) {
    return new KernelController(deviceController);
  }
}
