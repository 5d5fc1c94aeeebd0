/*
 * Wraps a BBDeviceController into the BbposDeviceController used for payment collection, via
 * BbposPaymentCollectModule, for a Dagger graph. get() pulls the device controller from its
 * provider and delegates to the static method, which checks the module's result for null before
 * returning it.
 */
package com.stripe.core.bbpos.dagger;

import com.stripe.bbpos.bbdevice.BBDeviceController;
import com.stripe.core.bbpos.BbposDeviceController;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no state beyond the module and one provider; both are fixed at construction and reused by
 * every get().
 */
public final class BbposPaymentCollectModule_ProvideBbposDeviceControllerPaymentCollectionFactory implements Provider<BbposDeviceController> {
  private final BbposPaymentCollectModule module;

  private final Provider<BBDeviceController> deviceControllerProvider;

  public BbposPaymentCollectModule_ProvideBbposDeviceControllerPaymentCollectionFactory(
      BbposPaymentCollectModule module, Provider<BBDeviceController> deviceControllerProvider) {
    this.module = module;
    this.deviceControllerProvider = deviceControllerProvider;
  }

  @Override
  public BbposDeviceController get() {
    return provideBbposDeviceControllerPaymentCollection(module, deviceControllerProvider.get());
  }

  public static BbposPaymentCollectModule_ProvideBbposDeviceControllerPaymentCollectionFactory create(
      BbposPaymentCollectModule module, Provider<BBDeviceController> deviceControllerProvider) {
    return new BbposPaymentCollectModule_ProvideBbposDeviceControllerPaymentCollectionFactory(module, deviceControllerProvider);
  }

  public static BbposDeviceController provideBbposDeviceControllerPaymentCollection(
      BbposPaymentCollectModule instance, BBDeviceController deviceController) {
    // Throws NullPointerException if the module's method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBbposDeviceControllerPaymentCollection(deviceController));
  }
}
