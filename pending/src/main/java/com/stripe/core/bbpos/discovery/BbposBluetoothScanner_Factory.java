/*
 * Builds BbposBluetoothScanner instances for a Dagger graph from a coroutine dispatcher, a reader
 * status listener and a BluetoothLeScanner. get() resolves the dispatcher and listener immediately
 * but passes the scanner provider itself to the constructor, so when and how often the
 * BluetoothLeScanner is fetched is left to BbposBluetoothScanner.
 */
package com.stripe.core.bbpos.discovery;

import android.bluetooth.le.BluetoothLeScanner;

import com.stripe.core.hardware.status.ReaderStatusListener;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BbposBluetoothScanner_Factory implements Provider<BbposBluetoothScanner> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ReaderStatusListener> readerStatusListenerProvider;

  /**
   * Kept as a Provider rather than resolved: get() forwards this object unchanged.
   */
  private final Provider<BluetoothLeScanner> scannerProvider;

  public BbposBluetoothScanner_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<BluetoothLeScanner> scannerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.scannerProvider = scannerProvider;
  }

  @Override
  public BbposBluetoothScanner get() {
    // The third argument is the provider, not scannerProvider.get(); changing this would require
    // the constructor to take a BluetoothLeScanner instead.
    return newInstance(dispatcherProvider.get(), readerStatusListenerProvider.get(), scannerProvider);
  }

  public static BbposBluetoothScanner_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ReaderStatusListener> readerStatusListenerProvider,
      Provider<BluetoothLeScanner> scannerProvider) {
    return new BbposBluetoothScanner_Factory(dispatcherProvider, readerStatusListenerProvider, scannerProvider);
  }

  public static BbposBluetoothScanner newInstance(CoroutineDispatcher dispatcher,
      ReaderStatusListener readerStatusListener,
      Provider<BluetoothLeScanner> scanner) {
    return new BbposBluetoothScanner(dispatcher, readerStatusListener, scanner);
  }
}
