/*
 * Supplies AudioRepository instances to a Dagger graph. The constructor stores a provider of the
 * IO-qualified coroutine dispatcher, and each get call pulls a dispatcher from it and passes it to
 * newInstance. The factory keeps no built repository, so get returns a new one on every call.
 */
package com.stripe.core.transaction;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.IO")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioRepository_Factory implements Factory<AudioRepository> {
  private final Provider<CoroutineDispatcher> ioProvider;

  public AudioRepository_Factory(Provider<CoroutineDispatcher> ioProvider) {
    this.ioProvider = ioProvider;
  }

  @Override
  public AudioRepository get() {
    return newInstance(ioProvider.get());
  }

  public static AudioRepository_Factory create(Provider<CoroutineDispatcher> ioProvider) {
    return new AudioRepository_Factory(ioProvider);
  }

  public static AudioRepository newInstance(CoroutineDispatcher io) {
    return new AudioRepository(io);
  }
}
