/*
 * Supplies the uncaught-exception handler qualified as EventLogging by handing an EventLogger to
 * CrashHandlingModule's provider method. get() fetches a logger from its provider on each call. It
 * passes that logger to the static provideEventLoggingUncaughtExceptionHandler, which delegates to
 * the module's shared INSTANCE.
 */
package com.stripe.core.logging.dagger;

import com.stripe.jvmcore.logging.EventLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.stripe.core.logging.dagger.EventLogging")
@DaggerGenerated
public final class CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory implements Factory<Thread.UncaughtExceptionHandler> {
  private final Provider<EventLogger> eventLoggerProvider;

  public CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory(
      Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public Thread.UncaughtExceptionHandler get() {
    return provideEventLoggingUncaughtExceptionHandler(eventLoggerProvider.get());
  }

  public static CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory create(
      Provider<EventLogger> eventLoggerProvider) {
    return new CrashHandlingModule_ProvideEventLoggingUncaughtExceptionHandlerFactory(eventLoggerProvider);
  }

  public static Thread.UncaughtExceptionHandler provideEventLoggingUncaughtExceptionHandler(
      EventLogger eventLogger) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null handler from this path.
    return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideEventLoggingUncaughtExceptionHandler(eventLogger));
  }
}
