/*
 * Builds a ConnectionHandler for Dagger from four injected providers: a Scheduler, a
 * ReactiveReaderStatusListener, a ReaderConnectionController and a HealthLoggerBuilder. Each get()
 * call resolves all four providers and hands the results to the static newInstance, which only
 * calls the constructor. No instance is kept here, so any Singleton reuse has to come from
 * whatever wraps this factory.
 */
package com.stripe.core.hardware.reactive;

import com.stripe.core.hardware.ReaderConnectionController;
import com.stripe.core.hardware.reactive.status.ReactiveReaderStatusListener;
import com.stripe.jvmcore.logging.HealthLoggerBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Scope metadata records the binding as Singleton, and qualifier metadata records that the IO
 * qualifier is in use among this binding's inputs; neither changes what get() does.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.IO")
@DaggerGenerated
public final class ConnectionHandler_Factory implements Factory<ConnectionHandler> {
  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ReactiveReaderStatusListener> readerStatusListenerProvider;

  private final Provider<ReaderConnectionController> readerControllerProvider;

  private final Provider<HealthLoggerBuilder> healthLoggerBuilderProvider;

  public ConnectionHandler_Factory(Provider<Scheduler> schedulerProvider,
      Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      Provider<ReaderConnectionController> readerControllerProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    this.schedulerProvider = schedulerProvider;
    this.readerStatusListenerProvider = readerStatusListenerProvider;
    this.readerControllerProvider = readerControllerProvider;
    this.healthLoggerBuilderProvider = healthLoggerBuilderProvider;
  }

  @Override
  public ConnectionHandler get() {
    // Providers are asked in constructor-parameter order, once per call, so any side effect of a
    // provider's get() happens in that order every time a ConnectionHandler is built.
    return newInstance(schedulerProvider.get(), readerStatusListenerProvider.get(), readerControllerProvider.get(), healthLoggerBuilderProvider.get());
  }

  public static ConnectionHandler_Factory create(Provider<Scheduler> schedulerProvider,
      Provider<ReactiveReaderStatusListener> readerStatusListenerProvider,
      Provider<ReaderConnectionController> readerControllerProvider,
      Provider<HealthLoggerBuilder> healthLoggerBuilderProvider) {
    return new ConnectionHandler_Factory(schedulerProvider, readerStatusListenerProvider, readerControllerProvider, healthLoggerBuilderProvider);
  }

  /**
   * Being static, this lets a ConnectionHandler be built from plain values without wrapping them
   * in providers.
   */
  public static ConnectionHandler newInstance(Scheduler scheduler,
      ReactiveReaderStatusListener readerStatusListener,
      ReaderConnectionController readerController, HealthLoggerBuilder healthLoggerBuilder) {
    return new ConnectionHandler(scheduler, readerStatusListener, readerController, healthLoggerBuilder);
  }
}
