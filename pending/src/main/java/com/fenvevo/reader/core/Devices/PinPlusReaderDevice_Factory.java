/*
 * Builds a PinPlusReaderDevice from a CardReaderManager, a device identifier, reader parameters,
 * remote configuration and flag sources, and two tracking objects. Each dependency sits behind its
 * own provider until get runs; then all seven values are fetched and handed to newInstance, which
 * calls the constructor. The device type it builds is the one that PinPlusReaderThread_Factory in
 * this document takes as its device.
 */
package com.fenvevo.reader.core.Devices;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.core.featureflag.remote.RemoteConfigFlag;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.tracking.ReaderCoreObservabilityAdapterApi;
import com.fenvevo.reader.core.tracking.SecurePairingTracking;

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
public final class PinPlusReaderDevice_Factory implements Factory<PinPlusReaderDevice> {
  // Supplies the CardReaderManager type that CardReaderManager_Factory builds; whether several
  // devices share one manager depends on how this provider is bound.
  private final Provider<CardReaderManager> managerProvider;

  // DeviceId is a nested type of CardReaderDevice, which lives in this package, so it needs no
  // import.
  private final Provider<CardReaderDevice.DeviceId> deviceIdProvider;

  private final Provider<ReaderParameters> readerParametersProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<RemoteConfigFlag> remoteConfigFlagProvider;

  private final Provider<SecurePairingTracking> securePairingTrackingProvider;

  // Named observabilityAdapterApiProvider here, while CardReaderManager_Factory names its field of
  // the same type readerCoreObservabilityAdapterApiProvider.
  private final Provider<ReaderCoreObservabilityAdapterApi> observabilityAdapterApiProvider;

  public PinPlusReaderDevice_Factory(Provider<CardReaderManager> managerProvider,
      Provider<CardReaderDevice.DeviceId> deviceIdProvider,
      Provider<ReaderParameters> readerParametersProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<RemoteConfigFlag> remoteConfigFlagProvider,
      Provider<SecurePairingTracking> securePairingTrackingProvider,
      Provider<ReaderCoreObservabilityAdapterApi> observabilityAdapterApiProvider) {
    this.managerProvider = managerProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.readerParametersProvider = readerParametersProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.remoteConfigFlagProvider = remoteConfigFlagProvider;
    this.securePairingTrackingProvider = securePairingTrackingProvider;
    this.observabilityAdapterApiProvider = observabilityAdapterApiProvider;
  }

  @Override
  public PinPlusReaderDevice get() {
    // The providers are asked left to right, the manager first and the observability adapter last.
    // A provider that throws stops the call before the constructor runs. Each successful call
    // yields a new device.
    return newInstance(managerProvider.get(), deviceIdProvider.get(), readerParametersProvider.get(), remoteConfigProvider.get(), remoteConfigFlagProvider.get(), securePairingTrackingProvider.get(), observabilityAdapterApiProvider.get());
  }

  public static PinPlusReaderDevice_Factory create(Provider<CardReaderManager> managerProvider,
      Provider<CardReaderDevice.DeviceId> deviceIdProvider,
      Provider<ReaderParameters> readerParametersProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<RemoteConfigFlag> remoteConfigFlagProvider,
      Provider<SecurePairingTracking> securePairingTrackingProvider,
      Provider<ReaderCoreObservabilityAdapterApi> observabilityAdapterApiProvider) {
    // Only stores the providers; nothing is resolved until get runs.
    return new PinPlusReaderDevice_Factory(managerProvider, deviceIdProvider, readerParametersProvider, remoteConfigProvider, remoteConfigFlagProvider, securePairingTrackingProvider, observabilityAdapterApiProvider);
  }

  public static PinPlusReaderDevice newInstance(CardReaderManager manager,
      CardReaderDevice.DeviceId deviceId, ReaderParameters readerParameters,
      RemoteConfig remoteConfig, RemoteConfigFlag remoteConfigFlag,
      SecurePairingTracking securePairingTracking,
      ReaderCoreObservabilityAdapterApi observabilityAdapterApi) {
    // For callers that already hold all seven values; it bypasses the providers entirely.
    return new PinPlusReaderDevice(manager, deviceId, readerParameters, remoteConfig, remoteConfigFlag, securePairingTracking, observabilityAdapterApi);
  }
}
