/*
 * Creates BbposApplicator instances, wiring nine dependencies that cover coroutine and Rx
 * scheduling, reader update and status listening, configuration handling, update and connection
 * control, and device information. The factory holds only providers. get resolves eight of them on
 * each call and passes the Reader provider unchanged, so the applicator gets a way to look up the
 * reader rather than a reader bound at construction. create wraps a set of providers into a
 * factory, while newInstance takes already-resolved values and calls the constructor directly.
 */
package com.stripe.readerupdate;

import com.stripe.core.device.DeviceInfoRepository;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.ReaderConnectionController;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.hardware.updates.ReaderUpdateController;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BbposApplicator_Factory implements Provider<BbposApplicator> {
  /**
   * The applicator receives both a coroutine dispatcher (this provider, passed as io) and an
   * RxJava Scheduler (the next one); both are resolved on every get call.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<Scheduler> schedulerProvider;

  /**
   * Unlike every other field, this provider is never called in this class; it is handed to the
   * applicator as a provider.
   */
  private final Provider<Reader> readerProvider;

  /**
   * The update and status listeners are separate reactive sources, each resolved independently and
   * passed as distinct constructor arguments.
   */
  private final Provider<ReactiveReaderUpdateListener> updateListenerProvider;

  private final Provider<ReactiveReaderStatusListener> statusListenerProvider;

  private final Provider<ConfigurationHandler> configurationHandlerProvider;

  private final Provider<ReaderUpdateController> updateControllerProvider;

  private final Provider<ReaderConnectionController> readerConnectionControllerProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  public BbposApplicator_Factory(Provider<CoroutineDispatcher> ioProvider,
      Provider<Scheduler> schedulerProvider, Provider<Reader> readerProvider,
      Provider<ReactiveReaderUpdateListener> updateListenerProvider,
      Provider<ReactiveReaderStatusListener> statusListenerProvider,
      Provider<ConfigurationHandler> configurationHandlerProvider,
      Provider<ReaderUpdateController> updateControllerProvider,
      Provider<ReaderConnectionController> readerConnectionControllerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.ioProvider = ioProvider;
    this.schedulerProvider = schedulerProvider;
    this.readerProvider = readerProvider;
    this.updateListenerProvider = updateListenerProvider;
    this.statusListenerProvider = statusListenerProvider;
    this.configurationHandlerProvider = configurationHandlerProvider;
    this.updateControllerProvider = updateControllerProvider;
    this.readerConnectionControllerProvider = readerConnectionControllerProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public BbposApplicator get() {
    // Argument order follows the BbposApplicator constructor: dispatcher, scheduler, reader
    // provider, update listener, status listener, configuration handler, update controller,
    // connection controller, device info. Each call resolves the providers anew and returns a new
    // applicator; an exception from any provider stops construction.
    return newInstance(ioProvider.get(), schedulerProvider.get(), readerProvider, updateListenerProvider.get(), statusListenerProvider.get(), configurationHandlerProvider.get(), updateControllerProvider.get(), readerConnectionControllerProvider.get(), deviceInfoRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same nine providers in the same order.
   */
  public static BbposApplicator_Factory create(Provider<CoroutineDispatcher> ioProvider,
      Provider<Scheduler> schedulerProvider, Provider<Reader> readerProvider,
      Provider<ReactiveReaderUpdateListener> updateListenerProvider,
      Provider<ReactiveReaderStatusListener> statusListenerProvider,
      Provider<ConfigurationHandler> configurationHandlerProvider,
      Provider<ReaderUpdateController> updateControllerProvider,
      Provider<ReaderConnectionController> readerConnectionControllerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    return new BbposApplicator_Factory(ioProvider, schedulerProvider, readerProvider, updateListenerProvider, statusListenerProvider, configurationHandlerProvider, updateControllerProvider, readerConnectionControllerProvider, deviceInfoRepositoryProvider);
  }

  /**
   * Bypasses the providers except for the reader one, which the applicator still receives
   * unresolved.
   */
  public static BbposApplicator newInstance(CoroutineDispatcher io, Scheduler scheduler,
      Provider<Reader> readerProvider, ReactiveReaderUpdateListener updateListener,
      ReactiveReaderStatusListener statusListener, ConfigurationHandler configurationHandler,
      ReaderUpdateController updateController,
      ReaderConnectionController readerConnectionController,
      DeviceInfoRepository deviceInfoRepository) {
    return new BbposApplicator(io, scheduler, readerProvider, updateListener, statusListener, configurationHandler, updateController, readerConnectionController, deviceInfoRepository);
  }
}
