/*
 * Supplies the SerialSupplier by delegating get() to the module's
 * provideSerialSupplier$terminalsdk_handoffclient method and refusing a null result. The Singleton
 * ScopeMetadata is only recorded, and there are no dependencies to resolve, so this class calls
 * the module each time get() runs.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.core.device.SerialSupplier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HandoffClientModule_ProvideSerialSupplier$terminalsdk_handoffclientFactory implements Factory<SerialSupplier> {
  private final HandoffClientModule module;

  public HandoffClientModule_ProvideSerialSupplier$terminalsdk_handoffclientFactory(
      HandoffClientModule module) {
    this.module = module;
  }

  @Override
  public SerialSupplier get() {
    return provideSerialSupplier$terminalsdk_handoffclient(module);
  }

  public static HandoffClientModule_ProvideSerialSupplier$terminalsdk_handoffclientFactory create(
      HandoffClientModule module) {
    return new HandoffClientModule_ProvideSerialSupplier$terminalsdk_handoffclientFactory(module);
  }

  public static SerialSupplier provideSerialSupplier$terminalsdk_handoffclient(
      HandoffClientModule instance) {
    // The module method takes no arguments, so the result depends only on the module instance
    // passed in. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSerialSupplier$terminalsdk_handoffclient());
  }
}
