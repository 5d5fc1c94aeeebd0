/*
 * Creates PinPlusAdapter instances for injection from seven providers: the Android Context, reader
 * parameters, a transport listener, two remote configuration sources, the CardReaderManager and
 * secure pairing tracking. The constructor and create only keep the providers, and nothing is
 * fetched until get. get reads each provider once in declaration order and passes the results to
 * newInstance, so every get returns a new adapter. Whether the dependencies themselves are shared
 * depends on the providers supplied.
 */
package com.fenvevo.reader.core.pinplus;

import android.content.Context;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.core.featureflag.remote.RemoteConfigFlag;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.tracking.SecurePairingTracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PinPlusAdapter_Factory implements Factory<PinPlusAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ReaderParameters> readerParametersProvider;

  /**
   * The listener is resolved through its provider on each get, so the adapter receives it at
   * construction.
   */
  private final Provider<TransportController.TransportControllerListener> listenerProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<RemoteConfigFlag> remoteConfigFlagProvider;

  private final Provider<CardReaderManager> cardReaderManagerProvider;

  private final Provider<SecurePairingTracking> securePairingTrackingProvider;

  public PinPlusAdapter_Factory(Provider<Context> contextProvider,
      Provider<ReaderParameters> readerParametersProvider,
      Provider<TransportController.TransportControllerListener> listenerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<RemoteConfigFlag> remoteConfigFlagProvider,
      Provider<CardReaderManager> cardReaderManagerProvider,
      Provider<SecurePairingTracking> securePairingTrackingProvider) {
    this.contextProvider = contextProvider;
    this.readerParametersProvider = readerParametersProvider;
    this.listenerProvider = listenerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.remoteConfigFlagProvider = remoteConfigFlagProvider;
    this.cardReaderManagerProvider = cardReaderManagerProvider;
    this.securePairingTrackingProvider = securePairingTrackingProvider;
  }

  @Override
  public PinPlusAdapter get() {
    // Providers are queried left to right, so any work done to create an earlier dependency
    // happens before the later ones are requested.
    return newInstance(contextProvider.get(), readerParametersProvider.get(), listenerProvider.get(), remoteConfigProvider.get(), remoteConfigFlagProvider.get(), cardReaderManagerProvider.get(), securePairingTrackingProvider.get());
  }

  public static PinPlusAdapter_Factory create(Provider<Context> contextProvider,
      Provider<ReaderParameters> readerParametersProvider,
      Provider<TransportController.TransportControllerListener> listenerProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<RemoteConfigFlag> remoteConfigFlagProvider,
      Provider<CardReaderManager> cardReaderManagerProvider,
      Provider<SecurePairingTracking> securePairingTrackingProvider) {
    return new PinPlusAdapter_Factory(contextProvider, readerParametersProvider, listenerProvider, remoteConfigProvider, remoteConfigFlagProvider, cardReaderManagerProvider, securePairingTrackingProvider);
  }

  /**
   * Construction path shared by get and by callers that already hold the dependencies. No null
   * checks are made here, so the values reach the PinPlusAdapter constructor exactly as given.
   */
  public static PinPlusAdapter newInstance(Context context, ReaderParameters readerParameters,
      TransportController.TransportControllerListener listener, RemoteConfig remoteConfig,
      RemoteConfigFlag remoteConfigFlag, CardReaderManager cardReaderManager,
      SecurePairingTracking securePairingTracking) {
    return new PinPlusAdapter(context, readerParameters, listener, remoteConfig, remoteConfigFlag, cardReaderManager, securePairingTracking);
  }
}
