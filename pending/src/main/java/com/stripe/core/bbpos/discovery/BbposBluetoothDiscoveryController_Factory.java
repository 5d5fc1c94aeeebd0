/*
 * Builds BbposBluetoothDiscoveryController instances for a Dagger graph from a provided
 * BbposDeviceController. get() resolves the provider and passes the value to newInstance, which
 * calls the constructor directly; create() only wraps a provider into a factory.
 */
package com.stripe.core.bbpos.discovery;

import com.stripe.core.bbpos.BbposDeviceController;

import javax.inject.Provider;

public final class BbposBluetoothDiscoveryController_Factory implements Provider<BbposBluetoothDiscoveryController> {
  private final Provider<BbposDeviceController> bbposDeviceControllerProvider;

  public BbposBluetoothDiscoveryController_Factory(
      Provider<BbposDeviceController> bbposDeviceControllerProvider) {
    this.bbposDeviceControllerProvider = bbposDeviceControllerProvider;
  }

  @Override
  public BbposBluetoothDiscoveryController get() {
    return newInstance(bbposDeviceControllerProvider.get());
  }

  public static BbposBluetoothDiscoveryController_Factory create(
      Provider<BbposDeviceController> bbposDeviceControllerProvider) {
    return new BbposBluetoothDiscoveryController_Factory(bbposDeviceControllerProvider);
  }

  public static BbposBluetoothDiscoveryController newInstance(
      BbposDeviceController bbposDeviceController) {
    // Unlike the module-backed factories, no null check is applied here, since a constructor
    // result cannot be null.
    return new BbposBluetoothDiscoveryController(bbposDeviceController);
  }
}
