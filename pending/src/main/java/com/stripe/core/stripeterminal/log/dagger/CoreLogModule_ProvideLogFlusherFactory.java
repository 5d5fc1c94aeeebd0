/*
 * Supplies a LogFlusher. Each get() call asks its two providers for a delay value and a
 * LogUploader, then passes them to CoreLogModule.INSTANCE.provideLogFlusher and refuses a null
 * result.
 */
package com.stripe.core.stripeterminal.log.dagger;

import com.stripe.core.stripeterminal.log.LogFlusher;
import com.stripe.core.stripeterminal.log.LogUploader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is only recorded here. get() keeps no cached flusher, so every call builds a
 * new one through the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class CoreLogModule_ProvideLogFlusherFactory implements Factory<LogFlusher> {
  private final Provider<Long> delayMsProvider;

  private final Provider<LogUploader> logUploaderProvider;

  public CoreLogModule_ProvideLogFlusherFactory(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider) {
    this.delayMsProvider = delayMsProvider;
    this.logUploaderProvider = logUploaderProvider;
  }

  @Override
  public LogFlusher get() {
    // delayMsProvider yields a boxed Long that is unboxed to long for the static call. A null from
    // that provider therefore throws NullPointerException before the module runs.
    return provideLogFlusher(delayMsProvider.get(), logUploaderProvider.get());
  }

  public static CoreLogModule_ProvideLogFlusherFactory create(Provider<Long> delayMsProvider,
      Provider<LogUploader> logUploaderProvider) {
    return new CoreLogModule_ProvideLogFlusherFactory(delayMsProvider, logUploaderProvider);
  }

  public static LogFlusher provideLogFlusher(long delayMs, LogUploader logUploader) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // callers never receive a null LogFlusher.
    return Preconditions.checkNotNullFromProvides(CoreLogModule.INSTANCE.provideLogFlusher(delayMs, logUploader));
  }
}
