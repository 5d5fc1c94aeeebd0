/*
 * Builds BbposUsbDiscoveryController instances for a Dagger graph. Its three dependencies, a
 * coroutine dispatcher, a reader status listener and a UsbManager, are each resolved from their
 * providers on every get() and passed in that order to the constructor through newInstance.
 */
package com.stripe.core.bbpos.discovery;

import android.hardware.usb.UsbManager;

import com.stripe.core.hardware.status.ReaderStatusListener;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BbposUsbDiscoveryController_Factory implements Provider<BbposUsbDiscoveryController> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  private final Provider<UsbManager> usbManagerProvider;

  public BbposUsbDiscoveryController_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<UsbManager> usbManagerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.usbManagerProvider = usbManagerProvider;
  }

  @Override
  public BbposUsbDiscoveryController get() {
    // In contrast with BbposBluetoothScanner_Factory, all three providers are resolved here, so
    // the controller receives concrete values and never holds a provider.
    return newInstance(dispatcherProvider.get(), readerStatusListenerProvider.get(), usbManagerProvider.get());
  }

  public static BbposUsbDiscoveryController_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<UsbManager> usbManagerProvider) {
    return new BbposUsbDiscoveryController_Factory(dispatcherProvider, readerStatusListenerProvider, usbManagerProvider);
  }

  /**
   * Static entry point that skips providers entirely, for callers that already hold the three
   * dependencies; no null check is applied to them.
   */
  public static BbposUsbDiscoveryController newInstance(CoroutineDispatcher dispatcher,
      ReaderStatusListener readerStatusListener, UsbManager usbManager) {
    return new BbposUsbDiscoveryController(dispatcher, readerStatusListener, usbManager);
  }
}
