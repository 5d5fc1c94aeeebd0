/*
 * Builds BBPOSBluetoothDiscoveryController objects from three injected providers. Callers obtain
 * the factory through create() and then call get() for each controller they need. get() resolves
 * the status listener and the clock at once, but passes the scanner provider on unresolved, so the
 * controller decides when a BluetoothLeScanner is fetched.
 */
package com.stripe.core.bbpos;

import android.bluetooth.le.BluetoothLeScanner;

import com.stripe.core.hardware.status.ReaderStatusListener;
import com.stripe.core.time.Clock;

import javax.inject.Provider;

public final class BBPOSBluetoothDiscoveryController_Factory implements Provider {
   private final Provider<ReaderStatusListener> readerStatusListenerProvider;
   private final Provider<BluetoothLeScanner> scannerProvider;
   private final Provider<Clock> clockProvider;

   public BBPOSBluetoothDiscoveryController_Factory(Provider<ReaderStatusListener> readerStatusListenerProvider, Provider<BluetoothLeScanner> scannerProvider, Provider<Clock> clockProvider) {
      this.readerStatusListenerProvider = readerStatusListenerProvider;
      this.scannerProvider = scannerProvider;
      this.clockProvider = clockProvider;
   }

   @Override
   public BBPOSBluetoothDiscoveryController get() {
      // Each call fetches the listener and clock from their providers again, so whether
      // controllers share those objects depends on how the providers are scoped.
      return newInstance(readerStatusListenerProvider.get(), scannerProvider, clockProvider.get());
   }

   public static BBPOSBluetoothDiscoveryController_Factory create(Provider<ReaderStatusListener> readerStatusListenerProvider, Provider<BluetoothLeScanner> scannerProvider, Provider<Clock> clockProvider) {
      return new BBPOSBluetoothDiscoveryController_Factory(readerStatusListenerProvider, scannerProvider, clockProvider);
   }

   /**
    * Takes the listener and clock already resolved; only the scanner still comes through a
    * provider.
    */
   public static BBPOSBluetoothDiscoveryController newInstance(ReaderStatusListener readerStatusListener, Provider<BluetoothLeScanner> scannerProvider, Clock clock) {
      return new BBPOSBluetoothDiscoveryController(readerStatusListener, scannerProvider, clock);
   }
}
