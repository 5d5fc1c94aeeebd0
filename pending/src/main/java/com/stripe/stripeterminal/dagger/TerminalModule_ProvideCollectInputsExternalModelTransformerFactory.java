/*
 * Asks a TerminalModule instance for the CollectInputsExternalModelTransformer; it takes no other
 * dependencies.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.internal.common.terminalsession.transform.CollectInputsExternalModelTransformer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton is recorded as scope metadata only; the module method itself is called on every get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TerminalModule_ProvideCollectInputsExternalModelTransformerFactory implements Factory<CollectInputsExternalModelTransformer> {
  private final TerminalModule module;

  public TerminalModule_ProvideCollectInputsExternalModelTransformerFactory(TerminalModule module) {
    this.module = module;
  }

  @Override
  public CollectInputsExternalModelTransformer get() {
    // Delegates to the static helper so the same null check applies whether the value is built
    // through an instance or directly.
    return provideCollectInputsExternalModelTransformer(module);
  }

  public static TerminalModule_ProvideCollectInputsExternalModelTransformerFactory create(
      TerminalModule module) {
    return new TerminalModule_ProvideCollectInputsExternalModelTransformerFactory(module);
  }

  public static CollectInputsExternalModelTransformer provideCollectInputsExternalModelTransformer(
      TerminalModule instance) {
    // A null transformer from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCollectInputsExternalModelTransformer());
  }
}
