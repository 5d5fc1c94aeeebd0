/*
 * Dagger Provider that yields the ReaderUpdateListener by taking a ReactiveReaderUpdateListener
 * from the wrapped provider and passing it to
 * ReaderUpdateModule.INSTANCE.provideReaderUpdateListener. The static provideReaderUpdateListener
 * runs that step without a Provider, and checkNotNullFromProvides throws if the module method
 * returns null. Nothing is cached here, so each get() asks listenerProvider again and calls the
 * module method again.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.hardware.updates.ReaderUpdateListener;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderUpdateModule_ProvideReaderUpdateListenerFactory implements Provider<ReaderUpdateListener> {
  private final Provider<ReactiveReaderUpdateListener> listenerProvider;

  public ReaderUpdateModule_ProvideReaderUpdateListenerFactory(
      Provider<ReactiveReaderUpdateListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ReaderUpdateListener get() {
    return provideReaderUpdateListener(listenerProvider.get());
  }

  public static ReaderUpdateModule_ProvideReaderUpdateListenerFactory create(
      Provider<ReactiveReaderUpdateListener> listenerProvider) {
    return new ReaderUpdateModule_ProvideReaderUpdateListenerFactory(listenerProvider);
  }

  public static ReaderUpdateListener provideReaderUpdateListener(
      ReactiveReaderUpdateListener listener) {
    return Preconditions.checkNotNullFromProvides(ReaderUpdateModule.INSTANCE.provideReaderUpdateListener(listener));
  }
}
