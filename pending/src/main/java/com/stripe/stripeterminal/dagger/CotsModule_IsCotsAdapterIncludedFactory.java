/*
 * Feeds the Boolean from CotsModule.isCotsAdapterIncluded into the graph. The HttpModule factory
 * reads a Boolean under the same qualifier when it builds its OkHttpClient.
 */
package com.stripe.stripeterminal.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.IsCotsIncluded")
@DaggerGenerated
public final class CotsModule_IsCotsAdapterIncludedFactory implements Factory<Boolean> {
  private final CotsModule module;

  public CotsModule_IsCotsAdapterIncludedFactory(CotsModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The primitive boolean from the static method is autoboxed to Boolean here.
    return isCotsAdapterIncluded(module);
  }

  public static CotsModule_IsCotsAdapterIncludedFactory create(CotsModule module) {
    return new CotsModule_IsCotsAdapterIncludedFactory(module);
  }

  public static boolean isCotsAdapterIncluded(CotsModule instance) {
    // No null check is applied, because the module method returns a primitive that cannot be null.
    return instance.isCotsAdapterIncluded();
  }
}
