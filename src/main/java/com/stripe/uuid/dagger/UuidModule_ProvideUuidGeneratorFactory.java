/*
 * Supplies a UuidGenerator by calling provideUuidGenerator on a module instance held by the
 * factory, rather than on providers. The result passes through
 * Preconditions.checkNotNullFromProvides, which throws if the module method returns null, so
 * callers of get never receive null.
 */
package com.stripe.uuid.dagger;

import com.stripe.uuid.UuidGenerator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UuidModule_ProvideUuidGeneratorFactory implements Factory<UuidGenerator> {
  /**
   * Held directly rather than through a provider, so every get call asks the same module object.
   */
  private final UuidModule module;

  public UuidModule_ProvideUuidGeneratorFactory(UuidModule module) {
    this.module = module;
  }

  @Override
  public UuidGenerator get() {
    return provideUuidGenerator(module);
  }

  public static UuidModule_ProvideUuidGeneratorFactory create(UuidModule module) {
    return new UuidModule_ProvideUuidGeneratorFactory(module);
  }

  public static UuidGenerator provideUuidGenerator(UuidModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUuidGenerator());
  }
}
