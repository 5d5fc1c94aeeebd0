/*
 * Builds the EventLoggers aggregate for Dagger from four providers: the end-to-end, stage,
 * discrete and online-auth-state loggers. get() pulls one instance from each provider and passes
 * them to newInstance in a fixed positional order that must match the EventLoggers constructor.
 * Elsewhere in this document, the stage logger factory also requests an EndToEndEventLogger, and
 * the online-auth-state factory also requests a StageEventLogger. So whether the aggregate and its
 * parts share one logger instance depends on how those providers are scoped.
 */
package com.stripe.core.paymentcollection.metrics;

import javax.inject.Provider;

public final class EventLoggers_Factory implements Provider<EventLoggers> {
  private final Provider<EndToEndEventLogger> endToEndEventLoggerProvider;

  private final Provider<StageEventLogger> stageEventLoggerProvider;

  private final Provider<DiscreteEventLogger> discreteEventLoggerProvider;

  private final Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider;

  public EventLoggers_Factory(Provider<EndToEndEventLogger> endToEndEventLoggerProvider,
      Provider<StageEventLogger> stageEventLoggerProvider,
      Provider<DiscreteEventLogger> discreteEventLoggerProvider,
      Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider) {
    this.endToEndEventLoggerProvider = endToEndEventLoggerProvider;
    this.stageEventLoggerProvider = stageEventLoggerProvider;
    this.discreteEventLoggerProvider = discreteEventLoggerProvider;
    this.onlineAuthStateLoggerProvider = onlineAuthStateLoggerProvider;
  }

  @Override
  public EventLoggers get() {
    // Arguments are resolved left to right, so the end-to-end logger is requested first and the
    // online-auth-state logger last. Swapping the order here would pass the loggers into the wrong
    // constructor slots only if their types matched, and they do not, so the compiler would catch
    // it.
    return newInstance(endToEndEventLoggerProvider.get(), stageEventLoggerProvider.get(), discreteEventLoggerProvider.get(), onlineAuthStateLoggerProvider.get());
  }

  public static EventLoggers_Factory create(
      Provider<EndToEndEventLogger> endToEndEventLoggerProvider,
      Provider<StageEventLogger> stageEventLoggerProvider,
      Provider<DiscreteEventLogger> discreteEventLoggerProvider,
      Provider<OnlineAuthStateLogger> onlineAuthStateLoggerProvider) {
    return new EventLoggers_Factory(endToEndEventLoggerProvider, stageEventLoggerProvider, discreteEventLoggerProvider, onlineAuthStateLoggerProvider);
  }

  /**
   * Static entry point that lets component code build the aggregate directly from instances it
   * already holds, without going through providers.
   */
  public static EventLoggers newInstance(EndToEndEventLogger endToEndEventLogger,
      StageEventLogger stageEventLogger, DiscreteEventLogger discreteEventLogger,
      OnlineAuthStateLogger onlineAuthStateLogger) {
    return new EventLoggers(endToEndEventLogger, stageEventLogger, discreteEventLogger, onlineAuthStateLogger);
  }
}
