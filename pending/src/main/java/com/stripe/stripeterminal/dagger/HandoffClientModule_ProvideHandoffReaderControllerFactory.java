/*
 * Builds the handoff RemoteReaderController. It resolves six dependencies from their Providers and
 * hands them, together with the HandoffClientModule, to the module's
 * provideHandoffReaderController. The constructor and create only store the providers, so no
 * dependency is resolved until get() runs. Each get() then calls every provider once, in argument
 * order, and returns the module's result without a null check, so the controller may be null.
 */
package com.stripe.stripeterminal.dagger;

import android.content.Context;

import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory;
import com.stripe.stripeterminal.internal.common.crpc.RemoteReaderRequestContextProvider;
import com.stripe.stripeterminal.internal.common.remotereadercontrollers.RemoteReaderController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

@QualifierMetadata({
    "com.stripe.stripeterminal.dagger.HandoffReaderController",
    "com.stripe.jvmcore.dagger.ForApplication"
})
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class HandoffClientModule_ProvideHandoffReaderControllerFactory implements Factory<RemoteReaderController> {
  // The module is held directly and not through a Provider, because it is the object that builds
  // the controller, not a dependency to resolve.
  private final HandoffClientModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiRequestFactory> apiRequestFactoryProvider;

  private final Provider<RemoteReaderRequestContextProvider> remoteReaderRequestContextProvider;

  private final Provider<CurrentActivityTracker> currentActivityTrackerProvider;

  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  private final Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;

  // The providers are only stored here; resolving them this early would create dependencies before
  // any controller is requested.
  public HandoffClientModule_ProvideHandoffReaderControllerFactory(HandoffClientModule module,
      Provider<Context> contextProvider, Provider<ApiRequestFactory> apiRequestFactoryProvider,
      Provider<RemoteReaderRequestContextProvider> remoteReaderRequestContextProvider,
      Provider<CurrentActivityTracker> currentActivityTrackerProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider,
      Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiRequestFactoryProvider = apiRequestFactoryProvider;
    this.remoteReaderRequestContextProvider = remoteReaderRequestContextProvider;
    this.currentActivityTrackerProvider = currentActivityTrackerProvider;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
    this.jackRabbitApiRequestFactoryProvider = jackRabbitApiRequestFactoryProvider;
  }

  @Override
  @Nullable
  public RemoteReaderController get() {
    // All six providers are resolved before the module is called, so an error thrown by any one of
    // them shows up here and the module method never runs. Values the module may ignore are still
    // resolved on every call.
    return provideHandoffReaderController(module, contextProvider.get(), apiRequestFactoryProvider.get(), remoteReaderRequestContextProvider.get(), currentActivityTrackerProvider.get(), terminalStatusManagerProvider.get(), jackRabbitApiRequestFactoryProvider.get());
  }

  // Does the same as calling the constructor with the same arguments; the providers are passed
  // through unchanged and in the same order.
  public static HandoffClientModule_ProvideHandoffReaderControllerFactory create(
      HandoffClientModule module, Provider<Context> contextProvider,
      Provider<ApiRequestFactory> apiRequestFactoryProvider,
      Provider<RemoteReaderRequestContextProvider> remoteReaderRequestContextProvider,
      Provider<CurrentActivityTracker> currentActivityTrackerProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider,
      Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider) {
    return new HandoffClientModule_ProvideHandoffReaderControllerFactory(module, contextProvider, apiRequestFactoryProvider, remoteReaderRequestContextProvider, currentActivityTrackerProvider, terminalStatusManagerProvider, jackRabbitApiRequestFactoryProvider);
  }

  // This static form takes values that are already resolved, so a caller holding instances can
  // build the controller without Providers. No null check is made, which matches the Nullable
  // return.
  @Nullable
  public static RemoteReaderController provideHandoffReaderController(HandoffClientModule instance,
      Context context, ApiRequestFactory apiRequestFactory,
      RemoteReaderRequestContextProvider remoteReaderRequestContextProvider,
      CurrentActivityTracker currentActivityTracker, TerminalStatusManager terminalStatusManager,
      JackRabbitApiRequestFactory jackRabbitApiRequestFactory) {
    // All construction logic lives in the module; this line only forwards the arguments in the
    // order the module method declares them.
    return instance.provideHandoffReaderController(context, apiRequestFactory, remoteReaderRequestContextProvider, currentActivityTracker, terminalStatusManager, jackRabbitApiRequestFactory);
  }
}
