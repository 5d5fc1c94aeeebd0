/*
 * Builds a HandoffReaderController for the dependency graph. The seven dependency providers are
 * stored at construction, and each get() resolves all of them in a fixed order and passes the
 * values to newInstance, which calls the controller constructor in that same order. create() and
 * the public constructor are interchangeable ways to make the factory, and newInstance lets a
 * caller build a controller from values it has already resolved.
 */
package com.stripe.stripeterminal.handoffclient;

import com.stripe.core.crpcclient.CrpcClient;
import com.stripe.stripeterminal.internal.common.CurrentActivityTracker;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;
import com.stripe.stripeterminal.internal.common.api.ApiRequestFactory;
import com.stripe.stripeterminal.internal.common.api.JackRabbitApiRequestFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The binding is unscoped, so every get() constructs a fresh controller; the qualifier list
 * records the IO and Aidl qualifiers used to select among bindings of the same type for these
 * dependencies.
 */
@ScopeMetadata
@QualifierMetadata({
    "com.stripe.core.dagger.IO",
    "com.stripe.core.dagger.Aidl"
})
@DaggerGenerated
public final class HandoffReaderController_Factory implements Factory<HandoffReaderController> {
  // Dispatcher passed as the controller's first constructor argument.
  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<HandoffRpcClient> handoffRpcClientProvider;

  private final Provider<ApiRequestFactory> apiRequestFactoryProvider;

  private final Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;

  // Its get() yields a CrpcRequestContextProvider object, not a request context itself; the
  // controller receives that provider.
  private final Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider;

  private final Provider<CurrentActivityTracker> currentActivityTrackerProvider;

  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  public HandoffReaderController_Factory(Provider<CoroutineDispatcher> ioProvider,
      Provider<HandoffRpcClient> handoffRpcClientProvider,
      Provider<ApiRequestFactory> apiRequestFactoryProvider,
      Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider,
      Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider,
      Provider<CurrentActivityTracker> currentActivityTrackerProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    this.ioProvider = ioProvider;
    this.handoffRpcClientProvider = handoffRpcClientProvider;
    this.apiRequestFactoryProvider = apiRequestFactoryProvider;
    this.jackRabbitApiRequestFactoryProvider = jackRabbitApiRequestFactoryProvider;
    this.remoteReaderRequestContextProvider = remoteReaderRequestContextProvider;
    this.currentActivityTrackerProvider = currentActivityTrackerProvider;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
  }

  @Override
  public HandoffReaderController get() {
    // Providers are resolved left to right in this call, so any side effect or failure in an
    // earlier provider happens before later ones are asked; an exception from any of them aborts
    // construction.
    return newInstance(ioProvider.get(), handoffRpcClientProvider.get(), apiRequestFactoryProvider.get(), jackRabbitApiRequestFactoryProvider.get(), remoteReaderRequestContextProvider.get(), currentActivityTrackerProvider.get(), terminalStatusManagerProvider.get());
  }

  // Static counterpart of the constructor, taking the same providers in the same order.
  public static HandoffReaderController_Factory create(Provider<CoroutineDispatcher> ioProvider,
      Provider<HandoffRpcClient> handoffRpcClientProvider,
      Provider<ApiRequestFactory> apiRequestFactoryProvider,
      Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider,
      Provider<CrpcClient.CrpcRequestContextProvider> remoteReaderRequestContextProvider,
      Provider<CurrentActivityTracker> currentActivityTrackerProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider) {
    return new HandoffReaderController_Factory(ioProvider, handoffRpcClientProvider, apiRequestFactoryProvider, jackRabbitApiRequestFactoryProvider, remoteReaderRequestContextProvider, currentActivityTrackerProvider, terminalStatusManagerProvider);
  }

  // Argument order must match both get() and the HandoffReaderController constructor; adding or
  // removing a dependency means changing the fields, the constructor, create, get and this method
  // together.
  public static HandoffReaderController newInstance(CoroutineDispatcher io,
      HandoffRpcClient handoffRpcClient, ApiRequestFactory apiRequestFactory,
      JackRabbitApiRequestFactory jackRabbitApiRequestFactory,
      CrpcClient.CrpcRequestContextProvider remoteReaderRequestContextProvider,
      CurrentActivityTracker currentActivityTracker, TerminalStatusManager terminalStatusManager) {
    return new HandoffReaderController(io, handoffRpcClient, apiRequestFactory, jackRabbitApiRequestFactory, remoteReaderRequestContextProvider, currentActivityTracker, terminalStatusManager);
  }
}
