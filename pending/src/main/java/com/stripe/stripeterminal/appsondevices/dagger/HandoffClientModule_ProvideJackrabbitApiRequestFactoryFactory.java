/*
 * Supplies the JackRabbitApiRequestFactory by forwarding each get() to the module's
 * provideJackrabbitApiRequestFactory method. The binding carries no qualifier and no scope. This
 * class keeps no result, so every get() goes through the module again.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory implements Factory<JackRabbitApiRequestFactory> {
  private final HandoffClientModule module;

  public HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory(HandoffClientModule module) {
    this.module = module;
  }

  @Override
  public JackRabbitApiRequestFactory get() {
    return provideJackrabbitApiRequestFactory(module);
  }

  public static HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory create(
      HandoffClientModule module) {
    return new HandoffClientModule_ProvideJackrabbitApiRequestFactoryFactory(module);
  }

  public static JackRabbitApiRequestFactory provideJackrabbitApiRequestFactory(
      HandoffClientModule instance) {
    // A null result is refused with a NullPointerException, so dependents never receive a missing
    // request factory.
    return Preconditions.checkNotNullFromProvides(instance.provideJackrabbitApiRequestFactory());
  }
}
