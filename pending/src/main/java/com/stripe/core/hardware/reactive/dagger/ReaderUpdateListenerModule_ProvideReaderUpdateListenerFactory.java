/*
 * Exposes a ReactiveReaderUpdateListener under the ReaderUpdateListener type for Dagger. Each
 * get() resolves the reactive listener and passes it to provideReaderUpdateListener on the
 * ReaderUpdateListenerModule singleton object, and the result is null-checked before being
 * returned.
 */
package com.stripe.core.hardware.reactive.dagger;

import com.stripe.core.hardware.reactive.updates.ReactiveReaderUpdateListener;
import com.stripe.core.hardware.updates.ReaderUpdateListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty qualifier metadata means the binding is unqualified; Singleton scope is recorded only as
 * metadata.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ReaderUpdateListenerModule_ProvideReaderUpdateListenerFactory implements Factory<ReaderUpdateListener> {
  private final Provider<ReactiveReaderUpdateListener> listenerProvider;

  public ReaderUpdateListenerModule_ProvideReaderUpdateListenerFactory(
      Provider<ReactiveReaderUpdateListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ReaderUpdateListener get() {
    return provideReaderUpdateListener(listenerProvider.get());
  }

  public static ReaderUpdateListenerModule_ProvideReaderUpdateListenerFactory create(
      Provider<ReactiveReaderUpdateListener> listenerProvider) {
    return new ReaderUpdateListenerModule_ProvideReaderUpdateListenerFactory(listenerProvider);
  }

  public static ReaderUpdateListener provideReaderUpdateListener(
      ReactiveReaderUpdateListener listener) {
    // INSTANCE is used because the module is a singleton object, so unlike the QuickEmvModule
    // factories this one stores no module.
    return Preconditions.checkNotNullFromProvides(ReaderUpdateListenerModule.INSTANCE.provideReaderUpdateListener(listener));
  }
}
