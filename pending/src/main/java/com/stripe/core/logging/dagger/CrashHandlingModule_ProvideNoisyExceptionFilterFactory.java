/*
 * Supplies the NoisyExceptionFilter by calling CrashHandlingModule's provider method on the
 * module's shared INSTANCE. The factory needs no inputs, so create() returns one shared factory
 * from a nested holder. get() asks the module again on every call, with no caching in this class.
 */
package com.stripe.core.logging.dagger;

import com.stripe.core.logging.NoisyExceptionFilter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CrashHandlingModule_ProvideNoisyExceptionFilterFactory implements Factory<NoisyExceptionFilter> {
  @Override
  public NoisyExceptionFilter get() {
    return provideNoisyExceptionFilter();
  }

  public static CrashHandlingModule_ProvideNoisyExceptionFilterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoisyExceptionFilter provideNoisyExceptionFilter() {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CrashHandlingModule.INSTANCE.provideNoisyExceptionFilter());
  }

  private static final class InstanceHolder {
    private static final CrashHandlingModule_ProvideNoisyExceptionFilterFactory INSTANCE = new CrashHandlingModule_ProvideNoisyExceptionFilterFactory();
  }
}
