/*
 * Hands out the LogWriter built by CoreLogModule.INSTANCE.provideLogWriter. That method takes no
 * inputs, so the factory holds no state and one shared instance serves every caller.
 */
package com.stripe.core.stripeterminal.log.dagger;

import com.stripe.core.stripeterminal.log.writer.LogWriter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreLogModule_ProvideLogWriterFactory implements Factory<LogWriter> {
  @Override
  public LogWriter get() {
    return provideLogWriter();
  }

  /**
   * Returns the same holder instance on every call instead of allocating a new factory.
   */
  public static CoreLogModule_ProvideLogWriterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogWriter provideLogWriter() {
    return Preconditions.checkNotNullFromProvides(CoreLogModule.INSTANCE.provideLogWriter());
  }

  /**
   * The JVM initializes this holder class only when create() first touches it, so the single
   * instance is built lazily and without explicit locking.
   */
  private static final class InstanceHolder {
    private static final CoreLogModule_ProvideLogWriterFactory INSTANCE = new CoreLogModule_ProvideLogWriterFactory();
  }
}
