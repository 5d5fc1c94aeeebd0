/*
 * Supplies the LogLevel chosen by an OfflineModule instance and takes no other dependencies. Each
 * get() asks the stored module again, and a null result throws NullPointerException through
 * checkNotNullFromProvides.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.loggingmodels.LogLevel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineModule_ProvideLogLevelFactory implements Factory<LogLevel> {
  private final OfflineModule module;

  public OfflineModule_ProvideLogLevelFactory(OfflineModule module) {
    // This module is the only source of the level, so a null module here would make every get()
    // fail.
    this.module = module;
  }

  @Override
  public LogLevel get() {
    return provideLogLevel(module);
  }

  public static OfflineModule_ProvideLogLevelFactory create(OfflineModule module) {
    return new OfflineModule_ProvideLogLevelFactory(module);
  }

  public static LogLevel provideLogLevel(OfflineModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogLevel());
  }
}
