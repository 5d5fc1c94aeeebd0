/*
 * Builds TmsMonitor instances on demand from four stored providers: an update controller, an
 * update listener, a scheduler and a device info repository. Each get() call asks every provider
 * for a value in that order and passes the values to newInstance, which calls the TmsMonitor
 * constructor. create() only stores the providers, so nothing is resolved until get() runs.
 */
package com.stripe.readerupdate;

import com.stripe.core.device.DeviceInfoRepository;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.hardware.updates.ReaderUpdateController;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class TmsMonitor_Factory implements Provider<TmsMonitor> {
  private final Provider<ReaderUpdateController> updateControllerProvider;

  private final Provider<ReactiveReaderUpdateListener> updateListenerProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  public TmsMonitor_Factory(Provider<ReaderUpdateController> updateControllerProvider,
      Provider<ReactiveReaderUpdateListener> updateListenerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.updateControllerProvider = updateControllerProvider;
    this.updateListenerProvider = updateListenerProvider;
    this.schedulerProvider = schedulerProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public TmsMonitor get() {
    // A new TmsMonitor is built on every call. Whether the four dependencies are shared between
    // monitors depends on what the providers return.
    return newInstance(updateControllerProvider.get(), updateListenerProvider.get(), schedulerProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static TmsMonitor_Factory create(
      Provider<ReaderUpdateController> updateControllerProvider,
      Provider<ReactiveReaderUpdateListener> updateListenerProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    // Wraps the providers without calling them. Any failure inside a provider therefore surfaces
    // at get(), not here.
    return new TmsMonitor_Factory(updateControllerProvider, updateListenerProvider, schedulerProvider, deviceInfoRepositoryProvider);
  }

  public static TmsMonitor newInstance(ReaderUpdateController updateController,
      ReactiveReaderUpdateListener updateListener, Scheduler scheduler,
      DeviceInfoRepository deviceInfoRepository) {
    // Lets code that already holds the four dependencies build a monitor directly, with no
    // providers involved.
    return new TmsMonitor(updateController, updateListener, scheduler, deviceInfoRepository);
  }
}
