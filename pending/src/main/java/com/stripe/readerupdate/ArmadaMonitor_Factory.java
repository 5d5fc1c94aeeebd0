/*
 * Supplies ArmadaMonitor instances from seven providers. The constructor only stores them. get
 * resolves six of them in the order the ArmadaMonitor constructor expects and forwards the reader
 * provider unchanged, so the monitor receives a provider rather than a Reader fixed at
 * construction. create and newInstance offer the same two steps as static entry points: one builds
 * the factory from providers, the other builds a monitor from already-resolved values.
 */
package com.stripe.readerupdate;

import com.stripe.core.device.DeviceInfoRepository;
import com.stripe.core.hardware.Reader;
import com.stripe.core.hardware.reactive.emv.ConfigurationHandler;
import com.stripe.core.hardware.reactive.emv.ReactiveConfigurationListener;
import com.stripe.core.hardware.updates.ReaderConfigurationUpdateController;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ArmadaMonitor_Factory implements Provider<ArmadaMonitor> {
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<UpdateClient> updateClientProvider;

  private final Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider;

  private final Provider<ReactiveConfigurationListener> configurationListenerProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  /**
   * The only dependency that get does not resolve; the provider object itself becomes a
   * constructor argument of the monitor.
   */
  private final Provider<Reader> readerProvider;

  private final Provider<ConfigurationHandler> configurationHandlerProvider;

  public ArmadaMonitor_Factory(Provider<Scheduler> schedulerProvider,
      Provider<UpdateClient> updateClientProvider,
      Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider,
      Provider<ReactiveConfigurationListener> configurationListenerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<Reader> readerProvider, Provider<ConfigurationHandler> configurationHandlerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.updateClientProvider = updateClientProvider;
    this.configurationUpdateControllerProvider = configurationUpdateControllerProvider;
    this.configurationListenerProvider = configurationListenerProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.readerProvider = readerProvider;
    this.configurationHandlerProvider = configurationHandlerProvider;
  }

  @Override
  public ArmadaMonitor get() {
    // Providers are queried in argument order on every call, and a new ArmadaMonitor is built each
    // time; whether the resolved dependencies are shared between monitors depends on how those
    // providers are bound. If any provider throws, the exception propagates and no monitor is
    // created.
    return newInstance(schedulerProvider.get(), updateClientProvider.get(), configurationUpdateControllerProvider.get(), configurationListenerProvider.get(), deviceInfoRepositoryProvider.get(), readerProvider, configurationHandlerProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it gives callers a static way to obtain a factory for
   * the given providers.
   */
  public static ArmadaMonitor_Factory create(Provider<Scheduler> schedulerProvider,
      Provider<UpdateClient> updateClientProvider,
      Provider<ReaderConfigurationUpdateController> configurationUpdateControllerProvider,
      Provider<ReactiveConfigurationListener> configurationListenerProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<Reader> readerProvider, Provider<ConfigurationHandler> configurationHandlerProvider) {
    return new ArmadaMonitor_Factory(schedulerProvider, updateClientProvider, configurationUpdateControllerProvider, configurationListenerProvider, deviceInfoRepositoryProvider, readerProvider, configurationHandlerProvider);
  }

  /**
   * Builds a monitor directly from resolved dependencies. Only the reader is still passed as a
   * provider, matching the constructor's parameter type.
   */
  public static ArmadaMonitor newInstance(Scheduler scheduler, UpdateClient updateClient,
      ReaderConfigurationUpdateController configurationUpdateController,
      ReactiveConfigurationListener configurationListener,
      DeviceInfoRepository deviceInfoRepository, Provider<Reader> readerProvider,
      ConfigurationHandler configurationHandler) {
    return new ArmadaMonitor(scheduler, updateClient, configurationUpdateController, configurationListener, deviceInfoRepository, readerProvider, configurationHandler);
  }
}
