/*
 * Supplies the reader-core ObservabilityProvider for injection by delegating to the companion
 * provide method of HiltReaderCoreObservabilityModule. Each get asks the module again, so any
 * caching is left to the module or the component.
 */
package com.fenvevo.reader.core.di;

import com.fenvevo.observabilitylib.ObservabilityProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("com.fenvevo.reader.core.di.ReaderCoreObservability")
@DaggerGenerated
public final class HiltReaderCoreObservabilityModule_Companion_ProvideReaderCoreObservabilityFactory implements Factory<ObservabilityProvider> {
  @Override
  public ObservabilityProvider get() {
    return provideReaderCoreObservability();
  }

  public static HiltReaderCoreObservabilityModule_Companion_ProvideReaderCoreObservabilityFactory create(
      ) {
    // The factory holds no state, so every caller shares the single instance that InstanceHolder
    // creates on first use.
    return InstanceHolder.INSTANCE;
  }

  public static ObservabilityProvider provideReaderCoreObservability() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null provider.
    return Preconditions.checkNotNullFromProvides(HiltReaderCoreObservabilityModule.Companion.provideReaderCoreObservability());
  }

  public static final class InstanceHolder {
    private static final HiltReaderCoreObservabilityModule_Companion_ProvideReaderCoreObservabilityFactory INSTANCE = new HiltReaderCoreObservabilityModule_Companion_ProvideReaderCoreObservabilityFactory();

    private InstanceHolder() {
    }
  }
}
