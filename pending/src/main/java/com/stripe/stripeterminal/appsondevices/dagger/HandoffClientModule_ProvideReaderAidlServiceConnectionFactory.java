/*
 * Builds the AidlServiceConnection binding from an AidlConnectionListener and a LoggerFactory by
 * calling the module's provideReaderAidlServiceConnection. Its output type is an input of the
 * reader AIDL client factory. The Singleton scope appears only in metadata: this class does not
 * cache, so each get() resolves both providers and calls the module again.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.core.aidlrpcclient.AidlConnectionListener;
import com.stripe.core.aidlrpcclient.AidlServiceConnection;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HandoffClientModule_ProvideReaderAidlServiceConnectionFactory implements Factory<AidlServiceConnection> {
  private final HandoffClientModule module;

  /**
   * Held as a provider, so the listener is looked up on each get() and not when this factory is
   * constructed.
   */
  private final Provider<AidlConnectionListener> readerConnectionListenerProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  public HandoffClientModule_ProvideReaderAidlServiceConnectionFactory(HandoffClientModule module,
      Provider<AidlConnectionListener> readerConnectionListenerProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.module = module;
    this.readerConnectionListenerProvider = readerConnectionListenerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public AidlServiceConnection get() {
    // The listener is resolved before the logger factory, following Java's left-to-right argument
    // order.
    return provideReaderAidlServiceConnection(module, readerConnectionListenerProvider.get(), loggerFactoryProvider.get());
  }

  /**
   * Wraps javax.inject providers into Dagger providers, the only kind the constructor accepts.
   */
  public static HandoffClientModule_ProvideReaderAidlServiceConnectionFactory create(
      HandoffClientModule module,
      javax.inject.Provider<AidlConnectionListener> readerConnectionListenerProvider,
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider) {
    return new HandoffClientModule_ProvideReaderAidlServiceConnectionFactory(module, Providers.asDaggerProvider(readerConnectionListenerProvider), Providers.asDaggerProvider(loggerFactoryProvider));
  }

  /**
   * Takes Dagger providers as they are, with no wrapping.
   */
  public static HandoffClientModule_ProvideReaderAidlServiceConnectionFactory create(
      HandoffClientModule module, Provider<AidlConnectionListener> readerConnectionListenerProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new HandoffClientModule_ProvideReaderAidlServiceConnectionFactory(module, readerConnectionListenerProvider, loggerFactoryProvider);
  }

  public static AidlServiceConnection provideReaderAidlServiceConnection(HandoffClientModule instance,
      AidlConnectionListener readerConnectionListener, LoggerFactory loggerFactory) {
    // Passes the resolved values straight to the module. A null connection throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideReaderAidlServiceConnection(readerConnectionListener, loggerFactory));
  }
}
