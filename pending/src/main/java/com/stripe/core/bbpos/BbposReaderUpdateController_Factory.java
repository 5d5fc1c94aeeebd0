/*
 * Supplies BbposReaderUpdateController objects from an OTA controller, a ReaderUpdateListener and
 * a BbposOtaListener. get() takes one value from each provider, and newInstance passes them to the
 * constructor in that order, building a new update controller on every call.
 */
package com.stripe.core.bbpos;

import com.stripe.core.hardware.updates.ReaderUpdateListener;

import javax.inject.Provider;

public final class BbposReaderUpdateController_Factory implements Provider<BbposReaderUpdateController> {
  private final Provider<BbposDeviceOtaController> otaControllerProvider;

  private final Provider<ReaderUpdateListener> listenerProvider;

  private final Provider<BbposOtaListener> otaListenerProvider;

  public BbposReaderUpdateController_Factory(Provider<BbposDeviceOtaController> otaControllerProvider,
      Provider<ReaderUpdateListener> listenerProvider,
      Provider<BbposOtaListener> otaListenerProvider) {
    this.otaControllerProvider = otaControllerProvider;
    this.listenerProvider = listenerProvider;
    this.otaListenerProvider = otaListenerProvider;
  }

  @Override
  public BbposReaderUpdateController get() {
    // Asks the OTA controller provider first, then the update listener, then the OTA listener.
    // Each call returns a new update controller even when the providers return shared objects.
    return newInstance(otaControllerProvider.get(), listenerProvider.get(), otaListenerProvider.get());
  }

  public static BbposReaderUpdateController_Factory create(
      Provider<BbposDeviceOtaController> otaControllerProvider,
      Provider<ReaderUpdateListener> listenerProvider,
      Provider<BbposOtaListener> otaListenerProvider) {
    return new BbposReaderUpdateController_Factory(otaControllerProvider, listenerProvider, otaListenerProvider);
  }

  public static BbposReaderUpdateController newInstance(BbposDeviceOtaController otaController,
      ReaderUpdateListener listener, BbposOtaListener otaListener) {
    return new BbposReaderUpdateController(otaController, listener, otaListener);
  }
}
