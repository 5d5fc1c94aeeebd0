/*
 * Builds OnlineAuthStateLogger objects for Dagger, each wrapping a StageEventLogger. get() asks
 * the stage logger provider for an instance on every call and passes it to newInstance. Whether
 * that stage logger is the same one used elsewhere depends on how the provider is scoped.
 */
package com.stripe.core.paymentcollection.metrics;

import javax.inject.Provider;

public final class OnlineAuthStateLogger_Factory implements Provider<OnlineAuthStateLogger> {
  private final Provider<StageEventLogger> stageEventLoggerProvider;

  public OnlineAuthStateLogger_Factory(Provider<StageEventLogger> stageEventLoggerProvider) {
    this.stageEventLoggerProvider = stageEventLoggerProvider;
  }

  @Override
  public OnlineAuthStateLogger get() {
    return newInstance(stageEventLoggerProvider.get());
  }

  public static OnlineAuthStateLogger_Factory create(
      Provider<StageEventLogger> stageEventLoggerProvider) {
    return new OnlineAuthStateLogger_Factory(stageEventLoggerProvider);
  }

  public static OnlineAuthStateLogger newInstance(StageEventLogger stageEventLogger) {
    return new OnlineAuthStateLogger(stageEventLogger);
  }
}
