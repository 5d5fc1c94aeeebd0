/*
 * Supplies BtSmartPinPlusTransport instances to Dagger, using the same six dependency types and
 * the same constructor order as the air transport factory in this package. The stored Provider
 * handles stay unresolved until get() runs. get() then reads each provider once and delegates to
 * the static newInstance(), which performs the actual construction.
 */
package com.fenvevo.reader.core.pinplus.transport;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.tracking.SecurePairingTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class BtSmartPinPlusTransport_Factory implements Factory<BtSmartPinPlusTransport> {
  /**
   * All six providers are final and are fixed when the factory is built. Changing what a transport
   * receives means building a new factory, not mutating this one.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TransportListener> transportListenerProvider;

  private final Provider<ReaderParameters> readerParametersProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<CardReaderManager> cardReaderManagerProvider;

  private final Provider<SecurePairingTracking> securePairingTrackingProvider;

  public BtSmartPinPlusTransport_Factory(Provider<Context> contextProvider,
      Provider<TransportListener> transportListenerProvider,
      Provider<ReaderParameters> readerParametersProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider,
      Provider<SecurePairingTracking> securePairingTrackingProvider) {
    this.contextProvider = contextProvider;
    this.transportListenerProvider = transportListenerProvider;
    this.readerParametersProvider = readerParametersProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.cardReaderManagerProvider = cardReaderManagerProvider;
    this.securePairingTrackingProvider = securePairingTrackingProvider;
  }

  /**
   * Creates a fresh transport on every invocation. The provider calls run left to right, so any
   * provider with side effects, such as one that builds its value lazily, runs in this order.
   */
  @Override
  public BtSmartPinPlusTransport get() {
    return newInstance(contextProvider.get(), transportListenerProvider.get(), readerParametersProvider.get(), remoteConfigProvider.get(), cardReaderManagerProvider.get(), securePairingTrackingProvider.get());
  }

  /**
   * Stores the providers only; no dependency is looked up until get() is called.
   */
  public static BtSmartPinPlusTransport_Factory create(Provider<Context> contextProvider,
      Provider<TransportListener> transportListenerProvider,
      Provider<ReaderParameters> readerParametersProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CardReaderManager> cardReaderManagerProvider,
      Provider<SecurePairingTracking> securePairingTrackingProvider) {
    return new BtSmartPinPlusTransport_Factory(contextProvider, transportListenerProvider, readerParametersProvider, remoteConfigProvider, cardReaderManagerProvider, securePairingTrackingProvider);
  }

  /**
   * Direct constructor call that adds no validation, caching or transformation, so its result is
   * exactly what the BtSmartPinPlusTransport constructor produces.
   */
  public static BtSmartPinPlusTransport newInstance(Context context,
      TransportListener transportListener, ReaderParameters readerParameters,
      RemoteConfig remoteConfig, CardReaderManager cardReaderManager,
      SecurePairingTracking securePairingTracking) {
    return new BtSmartPinPlusTransport(context, transportListener, readerParameters, remoteConfig, cardReaderManager, securePairingTracking);
  }
}
