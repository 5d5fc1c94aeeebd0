/*
 * Builds a PinPlusReaderThread from a PinPlusReaderDevice, a PinPlusAdapter and a
 * CardReaderListener, fetching each one from its provider when get runs.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.reader.core.pinplus.PinPlusAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PinPlusReaderThread_Factory implements Factory<PinPlusReaderThread> {
  private final Provider<PinPlusReaderDevice> deviceProvider;

  private final Provider<PinPlusAdapter> adapterProvider;

  // CardReaderListener is the callback interface declared in this package; the factory passes
  // whatever this provider returns to the thread as it is.
  private final Provider<CardReaderListener> listenerProvider;

  public PinPlusReaderThread_Factory(Provider<PinPlusReaderDevice> deviceProvider,
      Provider<PinPlusAdapter> adapterProvider, Provider<CardReaderListener> listenerProvider) {
    this.deviceProvider = deviceProvider;
    this.adapterProvider = adapterProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public PinPlusReaderThread get() {
    // The device, adapter and listener are fetched in that order on every call, and each call
    // returns a new thread object.
    return newInstance(deviceProvider.get(), adapterProvider.get(), listenerProvider.get());
  }

  public static PinPlusReaderThread_Factory create(Provider<PinPlusReaderDevice> deviceProvider,
      Provider<PinPlusAdapter> adapterProvider, Provider<CardReaderListener> listenerProvider) {
    return new PinPlusReaderThread_Factory(deviceProvider, adapterProvider, listenerProvider);
  }

  public static PinPlusReaderThread newInstance(PinPlusReaderDevice deviceInput,
      PinPlusAdapter pinPlusAdapterInput, CardReaderListener listener) {
    // The constructor's first two parameters are named deviceInput and pinPlusAdapterInput here.
    // Callers that already hold all three values can use this method directly and skip the
    // providers.
    return new PinPlusReaderThread(deviceInput, pinPlusAdapterInput, listener);
  }
}
