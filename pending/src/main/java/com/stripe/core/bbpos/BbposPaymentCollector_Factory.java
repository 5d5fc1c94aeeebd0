/*
 * Supplies BbposPaymentCollector objects from five providers: the device controller, a clock, an
 * I/O coroutine dispatcher, a health logger builder and a PIN buttons repository. Only the device
 * controller reaches the collector as a Lazy. The rest are taken from their providers when get()
 * runs and passed with it to newInstance, which calls the constructor.
 */
package com.stripe.core.bbpos;

import com.stripe.core.hardware.paymentcollection.PinButtonsRepository;
import com.stripe.core.logging.HealthLoggerBuilder;
import com.stripe.core.time.Clock;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BbposPaymentCollector_Factory implements Provider<BbposPaymentCollector> {
  private final Provider<BbposDeviceController> controllerProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  private final Provider<PinButtonsRepository> pinButtonsRepositoryProvider;

  /**
   * Stores the providers unchanged and asks none of them; nothing is resolved until get() runs.
   */
  public BbposPaymentCollector_Factory(Provider<BbposDeviceController> controllerProvider,
      Provider<Clock> clockProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<PinButtonsRepository> pinButtonsRepositoryProvider) {
    this.controllerProvider = controllerProvider;
    this.clockProvider = clockProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
    this.pinButtonsRepositoryProvider = pinButtonsRepositoryProvider;
  }

  @Override
  public BbposPaymentCollector get() {
    // Each call creates a new DoubleCheck Lazy over the controller provider. The controller is
    // fetched at the first Lazy.get() inside this collector and then reused by it, while another
    // collector gets its own Lazy. The remaining four providers are asked now, in argument order.
    return newInstance(DoubleCheck.lazy(controllerProvider), clockProvider.get(), ioDispatcherProvider.get(), healthLoggerBuilderProvider.get(), pinButtonsRepositoryProvider.get());
  }

  public static BbposPaymentCollector_Factory create(
      Provider<BbposDeviceController> controllerProvider, Provider<Clock> clockProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider,
      Provider<PinButtonsRepository> pinButtonsRepositoryProvider) {
    return new BbposPaymentCollector_Factory(controllerProvider, clockProvider, ioDispatcherProvider, healthLoggerBuilderProvider, pinButtonsRepositoryProvider);
  }

  public static BbposPaymentCollector newInstance(Lazy<BbposDeviceController> controller,
      Clock clock, CoroutineDispatcher ioDispatcher, HealthLoggerBuilder healthLoggerBuilder,
      PinButtonsRepository pinButtonsRepository) {
    return new BbposPaymentCollector(controller, clock, ioDispatcher, healthLoggerBuilder, pinButtonsRepository);
  }
}
