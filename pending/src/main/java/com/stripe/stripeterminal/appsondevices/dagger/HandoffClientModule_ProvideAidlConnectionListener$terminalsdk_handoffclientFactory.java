/*
 * Dagger factory for the AidlConnectionListener that HandoffClientModule builds: get() hands off
 * to the static provider method, which calls the module and rejects a null result.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.core.aidlrpcclient.AidlConnectionListener;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is metadata only; get() keeps no instance and calls the module again on
 * every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HandoffClientModule_ProvideAidlConnectionListener$terminalsdk_handoffclientFactory implements Factory<AidlConnectionListener> {
  private final HandoffClientModule module;

  public HandoffClientModule_ProvideAidlConnectionListener$terminalsdk_handoffclientFactory(HandoffClientModule module) {
    this.module = module;
  }

  @Override
  public AidlConnectionListener get() {
    return provideAidlConnectionListener$terminalsdk_handoffclient(module);
  }

  public static HandoffClientModule_ProvideAidlConnectionListener$terminalsdk_handoffclientFactory create(
      HandoffClientModule module) {
    return new HandoffClientModule_ProvideAidlConnectionListener$terminalsdk_handoffclientFactory(module);
  }

  public static AidlConnectionListener provideAidlConnectionListener$terminalsdk_handoffclient(HandoffClientModule module) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so this binding never hands null to a dependent.
    return Preconditions.checkNotNullFromProvides(module.provideAidlConnectionListener$terminalsdk_handoffclient());
  }
}
