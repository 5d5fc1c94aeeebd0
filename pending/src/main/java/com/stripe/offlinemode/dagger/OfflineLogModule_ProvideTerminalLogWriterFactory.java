/*
 * Supplies a TerminalLogWriter built by OfflineLogModule.INSTANCE.provideTerminalLogWriter from a
 * LogLevel and an underlying LogWriter. Both are pulled from providers on each get(). No scope is
 * recorded, so every call runs the module again with freshly resolved inputs. A null result raises
 * NullPointerException.
 */
package com.stripe.offlinemode.dagger;

import com.stripe.core.stripeterminal.log.writer.LogWriter;
import com.stripe.core.stripeterminal.log.writer.TerminalLogWriter;
import com.stripe.loggingmodels.LogLevel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineLogModule_ProvideTerminalLogWriterFactory implements Factory<TerminalLogWriter> {
  private final Provider<LogLevel> logLevelProvider;

  private final Provider<LogWriter> logWriterProvider;

  public OfflineLogModule_ProvideTerminalLogWriterFactory(Provider<LogLevel> logLevelProvider,
      Provider<LogWriter> logWriterProvider) {
    this.logLevelProvider = logLevelProvider;
    this.logWriterProvider = logWriterProvider;
  }

  @Override
  public TerminalLogWriter get() {
    // The level and the writer are fetched in argument order on each call. If those providers
    // build new objects, each TerminalLogWriter gets its own.
    return provideTerminalLogWriter(logLevelProvider.get(), logWriterProvider.get());
  }

  public static OfflineLogModule_ProvideTerminalLogWriterFactory create(
      Provider<LogLevel> logLevelProvider, Provider<LogWriter> logWriterProvider) {
    return new OfflineLogModule_ProvideTerminalLogWriterFactory(logLevelProvider, logWriterProvider);
  }

  /**
   * Static path for callers that already have a LogLevel and a LogWriter; the result is still
   * checked against null.
   */
  public static TerminalLogWriter provideTerminalLogWriter(LogLevel logLevel, LogWriter logWriter) {
    return Preconditions.checkNotNullFromProvides(OfflineLogModule.INSTANCE.provideTerminalLogWriter(logLevel, logWriter));
  }
}
