/*
 * Builds DefaultBluetoothDiscoveryController instances for a Dagger graph from a
 * BbposBluetoothScanner, a reader status listener and a Clock. get() resolves the three providers
 * in field order and hands them to newInstance, which calls the constructor; create() only wraps
 * the providers into a factory.
 */
package com.stripe.core.bbpos.discovery;

import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.core.time.Clock;

import javax.inject.Provider;

public final class DefaultBluetoothDiscoveryController_Factory implements Provider<DefaultBluetoothDiscoveryController> {
  /**
   * Resolved on each get(), so whether discovery controllers share a scanner depends on this
   * provider's scope.
   */
  private final Provider<BbposBluetoothScanner> bluetoothScannerProvider;

  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  /**
   * The Clock is injected rather than created here, so whichever Clock the graph binds is the one
   * the controller uses.
   */
  private final Provider<Clock> clockProvider;

  public DefaultBluetoothDiscoveryController_Factory(
      Provider<BbposBluetoothScanner> bluetoothScannerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider, Provider<Clock> clockProvider) {
    this.bluetoothScannerProvider = bluetoothScannerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public DefaultBluetoothDiscoveryController get() {
    return newInstance(bluetoothScannerProvider.get(), readerStatusListenerProvider.get(), clockProvider.get());
  }

  public static DefaultBluetoothDiscoveryController_Factory create(
      Provider<BbposBluetoothScanner> bluetoothScannerProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider, Provider<Clock> clockProvider) {
    return new DefaultBluetoothDiscoveryController_Factory(bluetoothScannerProvider, readerStatusListenerProvider, clockProvider);
  }

  public static DefaultBluetoothDiscoveryController newInstance(
      BbposBluetoothScanner bluetoothScanner, ReaderStatusListener readerStatusListener,
      Clock clock) {
    return new DefaultBluetoothDiscoveryController(bluetoothScanner, readerStatusListener, clock);
  }
}
