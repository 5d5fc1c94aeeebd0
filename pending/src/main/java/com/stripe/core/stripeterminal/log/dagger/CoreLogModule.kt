package com.stripe.core.stripeterminal.log.dagger

import com.stripe.core.stripeterminal.log.LogFlusher
import com.stripe.core.stripeterminal.log.LogUploader
import com.stripe.core.stripeterminal.log.TraceFactory
import com.stripe.core.stripeterminal.log.TraceManager
import com.stripe.core.stripeterminal.log.writer.AndroidLogWriter
import com.stripe.core.stripeterminal.log.writer.LogWriter
import com.stripe.core.time.Clock
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Provides the core logging dependencies for Dagger.
 */
@Module
object CoreLogModule {

  /**
   * The interval is injected as the Long named "FlushDelay", so no other Long binding in this
   * component can stand in for it.
   */
  @Provides @Singleton
  fun provideLogFlusher(@Named("FlushDelay") flushIntervalMs: Long, logUploader: LogUploader): LogFlusher {
    return LogFlusher(flushIntervalMs, logUploader)
  }

  @Provides @Singleton
  fun provideTraceManager(): TraceManager {
    return TraceManager()
  }

  @Provides @Singleton
  fun provideTraceFactory(clock: Clock, traceManager: TraceManager): TraceFactory {
    return TraceFactory(clock, traceManager)
  }

  /**
   * AndroidLogWriter is an object, so every injection shares that single instance.
   */
  @Provides @Singleton
  fun provideLogWriter(): LogWriter {
    return AndroidLogWriter
  }
}
