/*
 * Dagger factory that builds a HandoffRpcCallbackListener from the TerminalStatusManager through
 * HandoffClientModule. get() resolves the status manager, passes it to the module and null-checks
 * the result. The binding is unscoped, so each get() yields whatever the module returns on a new
 * call. The HandoffReaderController factory receives this kind of listener as a provider and does
 * not resolve it.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import com.stripe.stripeterminal.appsondevices.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HandoffClientModule_ProvideHandoffRpcCallbackListener$terminalsdk_handoffclientFactory implements Factory<HandoffRpcCallbackListener> {
  private final HandoffClientModule module;

  /**
   * Resolved only when get() runs, so the status manager is not created before a listener is
   * requested.
   */
  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  public HandoffClientModule_ProvideHandoffRpcCallbackListener$terminalsdk_handoffclientFactory(HandoffClientModule module,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    this.module = module;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
  }

  @Override
  public HandoffRpcCallbackListener get() {
    // Every call resolves the status manager and calls the module, so no listener is reused here
    // between calls.
    return provideHandoffRpcCallbackListener$terminalsdk_handoffclient(module, terminalStatusManagerProvider.get());
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider before storing it.
   */
  public static HandoffClientModule_ProvideHandoffRpcCallbackListener$terminalsdk_handoffclientFactory create(
      HandoffClientModule module,
      javax.inject.Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    return new HandoffClientModule_ProvideHandoffRpcCallbackListener$terminalsdk_handoffclientFactory(module, Providers.asDaggerProvider(terminalStatusManagerProvider));
  }

  /**
   * Overload for callers that already hold a Dagger Provider; it passes it through unchanged.
   */
  public static HandoffClientModule_ProvideHandoffRpcCallbackListener$terminalsdk_handoffclientFactory create(
      HandoffClientModule module, Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    return new HandoffClientModule_ProvideHandoffRpcCallbackListener$terminalsdk_handoffclientFactory(module, terminalStatusManagerProvider);
  }

  public static HandoffRpcCallbackListener provideHandoffRpcCallbackListener$terminalsdk_handoffclient(
      HandoffClientModule module, TerminalStatusManager terminalStatusManager) {
    // A null listener from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHandoffRpcCallbackListener$terminalsdk_handoffclient(terminalStatusManager));
  }
}
