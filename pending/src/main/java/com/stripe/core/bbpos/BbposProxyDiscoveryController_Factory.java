/*
 * Supplies BbposProxyDiscoveryController objects that receive three discovery controllers: a
 * default Bluetooth one, a BBPOS Bluetooth one and a USB one. The factory holds a provider for
 * each. get() asks all three straight away, and newInstance passes them on in that fixed order.
 * create and newInstance are static entry points.
 */
package com.stripe.core.bbpos;

import com.stripe.core.bbpos.discovery.BbposBluetoothDiscoveryController;
import com.stripe.core.bbpos.discovery.BbposUsbDiscoveryController;
import com.stripe.core.bbpos.discovery.DefaultBluetoothDiscoveryController;

import javax.inject.Provider;

public final class BbposProxyDiscoveryController_Factory implements Provider<BbposProxyDiscoveryController> {
  private final Provider<DefaultBluetoothDiscoveryController> defaultBluetoothDiscoveryControllerProvider;

  private final Provider<BbposBluetoothDiscoveryController> bbposBluetoothDiscoveryControllerProvider;

  private final Provider<BbposUsbDiscoveryController> usbDiscoveryControllerProvider;

  /**
   * Stores the three providers as given without calling them. The argument order must match the
   * constructor of BbposProxyDiscoveryController, because newInstance forwards them positionally.
   */
  public BbposProxyDiscoveryController_Factory(
      Provider<DefaultBluetoothDiscoveryController> defaultBluetoothDiscoveryControllerProvider,
      Provider<BbposBluetoothDiscoveryController> bbposBluetoothDiscoveryControllerProvider,
      Provider<BbposUsbDiscoveryController> usbDiscoveryControllerProvider) {
    this.defaultBluetoothDiscoveryControllerProvider = defaultBluetoothDiscoveryControllerProvider;
    this.bbposBluetoothDiscoveryControllerProvider = bbposBluetoothDiscoveryControllerProvider;
    this.usbDiscoveryControllerProvider = usbDiscoveryControllerProvider;
  }

  @Override
  public BbposProxyDiscoveryController get() {
    // All three controllers are resolved on every call, left to right, so building a proxy costs
    // one lookup per discovery controller. If any provider throws, no proxy is returned.
    return newInstance(defaultBluetoothDiscoveryControllerProvider.get(), bbposBluetoothDiscoveryControllerProvider.get(), usbDiscoveryControllerProvider.get());
  }

  public static BbposProxyDiscoveryController_Factory create(
      Provider<DefaultBluetoothDiscoveryController> defaultBluetoothDiscoveryControllerProvider,
      Provider<BbposBluetoothDiscoveryController> bbposBluetoothDiscoveryControllerProvider,
      Provider<BbposUsbDiscoveryController> usbDiscoveryControllerProvider) {
    return new BbposProxyDiscoveryController_Factory(defaultBluetoothDiscoveryControllerProvider, bbposBluetoothDiscoveryControllerProvider, usbDiscoveryControllerProvider);
  }

  public static BbposProxyDiscoveryController newInstance(
      DefaultBluetoothDiscoveryController defaultBluetoothDiscoveryController,
      BbposBluetoothDiscoveryController bbposBluetoothDiscoveryController,
      BbposUsbDiscoveryController usbDiscoveryController) {
    return new BbposProxyDiscoveryController(defaultBluetoothDiscoveryController, bbposBluetoothDiscoveryController, usbDiscoveryController);
  }
}
