/*
 * Dagger factory for the HandoffRpcClient, which HandoffClientModule builds on top of an
 * AidlWireClient for the reader. get() resolves the wire client, passes it to the module and
 * rejects a null result. The token provider and reader controller factories both take this client
 * as an input.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.stripeterminal.appsondevices.HandoffRpcClient;
import com.stripe.wirecrpc.AidlWireClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Marked singleton as metadata; get() does no caching and calls the module each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HandoffClientModule_ProvideHandoffRpcClient$terminalsdk_handoffclientFactory implements Factory<HandoffRpcClient> {
  private final HandoffClientModule module;

  private final Provider<AidlWireClient> readerAidlWireClientProvider;

  public HandoffClientModule_ProvideHandoffRpcClient$terminalsdk_handoffclientFactory(HandoffClientModule module,
      Provider<AidlWireClient> readerAidlWireClientProvider) {
    this.module = module;
    this.readerAidlWireClientProvider = readerAidlWireClientProvider;
  }

  @Override
  public HandoffRpcClient get() {
    // The wire client is obtained on each call, right before the module builds the RPC client
    // around it.
    return provideHandoffRpcClient$terminalsdk_handoffclient(module, readerAidlWireClientProvider.get());
  }

  /**
   * Wraps the javax.inject provider with Providers.asDaggerProvider so that it fits the stored
   * field type.
   */
  public static HandoffClientModule_ProvideHandoffRpcClient$terminalsdk_handoffclientFactory create(
      HandoffClientModule module,
      javax.inject.Provider<AidlWireClient> readerAidlWireClientProvider) {
    return new HandoffClientModule_ProvideHandoffRpcClient$terminalsdk_handoffclientFactory(module, Providers.asDaggerProvider(readerAidlWireClientProvider));
  }

  /**
   * Takes a Dagger Provider and passes it through without wrapping.
   */
  public static HandoffClientModule_ProvideHandoffRpcClient$terminalsdk_handoffclientFactory create(
      HandoffClientModule module, Provider<AidlWireClient> readerAidlWireClientProvider) {
    return new HandoffClientModule_ProvideHandoffRpcClient$terminalsdk_handoffclientFactory(module, readerAidlWireClientProvider);
  }

  public static HandoffRpcClient provideHandoffRpcClient$terminalsdk_handoffclient(HandoffClientModule module,
      AidlWireClient readerAidlWireClient) {
    // A null RPC client from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideHandoffRpcClient$terminalsdk_handoffclient(readerAidlWireClient));
  }
}
