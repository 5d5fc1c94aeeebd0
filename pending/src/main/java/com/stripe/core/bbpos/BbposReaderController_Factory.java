/*
 * Supplies BbposReaderController objects from six providers: a combined kernel interface, a clock,
 * a device controller, a reader connection controller, a reader info controller and a provider of
 * the connected reader. get() resolves the first five into instances and passes the last one
 * through as a Provider. The controller therefore receives live access to the connected reader
 * rather than a fixed value.
 */
package com.stripe.core.bbpos;

import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.emv.CombinedKernelInterface;
import com.stripe.core.time.Clock;

import javax.inject.Provider;

public final class BbposReaderController_Factory implements Provider<BbposReaderController> {
  private final Provider<CombinedKernelInterface> kernelInterfaceProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<BbposDeviceController> deviceControllerProvider;

  private final Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider;

  private final Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider;

  private final Provider<Reader> connectedReaderProvider;

  public BbposReaderController_Factory(Provider<CombinedKernelInterface> kernelInterfaceProvider,
      Provider<Clock> clockProvider, Provider<BbposDeviceController> deviceControllerProvider,
      Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider,
      Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider,
      Provider<Reader> connectedReaderProvider) {
    this.kernelInterfaceProvider = kernelInterfaceProvider;
    this.clockProvider = clockProvider;
    this.deviceControllerProvider = deviceControllerProvider;
    this.bbposReaderConnectionControllerProvider = bbposReaderConnectionControllerProvider;
    this.bbposReaderInfoControllerProvider = bbposReaderInfoControllerProvider;
    this.connectedReaderProvider = connectedReaderProvider;
  }

  @Override
  public BbposReaderController get() {
    // connectedReaderProvider goes to newInstance unresolved, with no caching here, unlike a Lazy.
    // Each call the controller makes on it can return whatever reader the provider yields at that
    // moment. The other five are fetched once, left to right, when this method runs.
    return newInstance(kernelInterfaceProvider.get(), clockProvider.get(), deviceControllerProvider.get(), bbposReaderConnectionControllerProvider.get(), bbposReaderInfoControllerProvider.get(), connectedReaderProvider);
  }

  public static BbposReaderController_Factory create(
      Provider<CombinedKernelInterface> kernelInterfaceProvider, Provider<Clock> clockProvider,
      Provider<BbposDeviceController> deviceControllerProvider,
      Provider<BbposReaderConnectionController> bbposReaderConnectionControllerProvider,
      Provider<BbposReaderInfoController> bbposReaderInfoControllerProvider,
      Provider<Reader> connectedReaderProvider) {
    return new BbposReaderController_Factory(kernelInterfaceProvider, clockProvider, deviceControllerProvider, bbposReaderConnectionControllerProvider, bbposReaderInfoControllerProvider, connectedReaderProvider);
  }

  /**
   * The parameter names differ from the factory's fields (cki, readerConnectionController,
   * readerInfoController), but only the order counts, since the arguments are forwarded
   * positionally to the constructor.
   */
  public static BbposReaderController newInstance(CombinedKernelInterface cki, Clock clock,
      BbposDeviceController deviceController,
      BbposReaderConnectionController readerConnectionController,
      BbposReaderInfoController readerInfoController, Provider<Reader> connectedReaderProvider) {
    return new BbposReaderController(cki, clock, deviceController, readerConnectionController, readerInfoController, connectedReaderProvider);
  }
}
