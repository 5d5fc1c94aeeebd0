/*
 * Supplies the OfflineListener returned by the stored OfflineModule instance. There are no
 * dependencies to resolve, so each get() just calls the module again.
 */
package com.stripe.stripeterminal.dagger;

import com.stripe.stripeterminal.external.callable.OfflineListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OfflineModule_ProvideOfflineListenerFactory implements Factory<OfflineListener> {
  private final OfflineModule module;

  public OfflineModule_ProvideOfflineListenerFactory(OfflineModule module) {
    this.module = module;
  }

  @Override
  public OfflineListener get() {
    return provideOfflineListener(module);
  }

  public static OfflineModule_ProvideOfflineListenerFactory create(OfflineModule module) {
    return new OfflineModule_ProvideOfflineListenerFactory(module);
  }

  public static OfflineListener provideOfflineListener(OfflineModule instance) {
    // checkNotNullFromProvides turns a null listener into an immediate NullPointerException, so
    // the module must return a listener whenever this binding is requested.
    return Preconditions.checkNotNullFromProvides(instance.provideOfflineListener());
  }
}
