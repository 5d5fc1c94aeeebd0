/*
 * Dagger factory that assembles a HandoffReaderController from nine bindings: Context, the handoff
 * RPC client, a JackRabbit API request factory, a CRPC request context provider, a callback
 * listener source, the terminal status manager, the reader AIDL server, the feature flag
 * repository and a logger factory. get() resolves eight of them to values on the spot, but it
 * hands the callback listener over as a provider. The module receives these and must return a
 * non-null controller. The binding is unscoped, so every get() asks the module for a controller
 * again.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import android.content.Context;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.crpcclient.CrpcRequestContextProvider;
import com.stripe.jvmcore.featureflag.FeatureFlagsRepository;
import com.stripe.jvmcore.terminal.requestfactories.JackRabbitApiRequestFactory;
import com.stripe.logging.terminal.log.LoggerFactory;
import com.stripe.stripeterminal.appsondevices.HandoffReaderController;
import com.stripe.stripeterminal.appsondevices.HandoffRpcCallbackListener;
import com.stripe.stripeterminal.appsondevices.HandoffRpcClient;
import com.stripe.stripeterminal.internal.common.TerminalStatusManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata lists ForApplication and Aidl, the qualifiers found on this binding's
 * inputs, such as the Context and the CRPC context provider in the sibling factories.
 */
@ScopeMetadata
@QualifierMetadata({
    "com.stripe.jvmcore.dagger.ForApplication",
    "com.stripe.jvmcore.dagger.Aidl"
})
@DaggerGenerated
public final class HandoffClientModule_ProvideHandoffReaderController$terminalsdk_handoffclientFactory implements Factory<HandoffReaderController> {
  private final HandoffClientModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HandoffRpcClient> handoffRpcClientProvider;

  private final Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider;

  private final Provider<CrpcRequestContextProvider> remoteReaderRequestContextProvider;

  // Unlike the other fields, this provider is given to the module as-is, never resolved here, so
  // the module decides when, and how many times, to obtain a HandoffRpcCallbackListener.
  private final Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider;

  private final Provider<TerminalStatusManager> terminalStatusManagerProvider;

  private final Provider<AidlServers.Reader> readerAidlServerProvider;

  private final Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  // Stores the module and the nine providers; nothing is resolved until get().
  public HandoffClientModule_ProvideHandoffReaderController$terminalsdk_handoffclientFactory(HandoffClientModule module,
      Provider<Context> contextProvider, Provider<HandoffRpcClient> handoffRpcClientProvider,
      Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider,
      Provider<CrpcRequestContextProvider> remoteReaderRequestContextProvider,
      Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider,
      Provider<AidlServers.Reader> readerAidlServerProvider,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handoffRpcClientProvider = handoffRpcClientProvider;
    this.jackRabbitApiRequestFactoryProvider = jackRabbitApiRequestFactoryProvider;
    this.remoteReaderRequestContextProvider = remoteReaderRequestContextProvider;
    this.callbackListenerFactoryProvider = callbackListenerFactoryProvider;
    this.terminalStatusManagerProvider = terminalStatusManagerProvider;
    this.readerAidlServerProvider = readerAidlServerProvider;
    this.featureFlagsRepositoryProvider = featureFlagsRepositoryProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public HandoffReaderController get() {
    // Arguments are evaluated left to right, so the eight eager dependencies are created in
    // argument order before the module runs. callbackListenerFactoryProvider goes in without
    // get(), which works because Dagger's internal Provider extends javax.inject.Provider, the
    // type the static method expects.
    return provideHandoffReaderController$terminalsdk_handoffclient(module, contextProvider.get(), handoffRpcClientProvider.get(), jackRabbitApiRequestFactoryProvider.get(), remoteReaderRequestContextProvider.get(), callbackListenerFactoryProvider, terminalStatusManagerProvider.get(), readerAidlServerProvider.get(), featureFlagsRepositoryProvider.get(), loggerFactoryProvider.get());
  }

  // Wraps each javax.inject provider with Providers.asDaggerProvider so that the constructor can
  // store it as a Dagger Provider.
  public static HandoffClientModule_ProvideHandoffReaderController$terminalsdk_handoffclientFactory create(
      HandoffClientModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<HandoffRpcClient> handoffRpcClientProvider,
      javax.inject.Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider,
      javax.inject.Provider<CrpcRequestContextProvider> remoteReaderRequestContextProvider,
      javax.inject.Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider,
      javax.inject.Provider<TerminalStatusManager> terminalStatusManagerProvider,
      javax.inject.Provider<AidlServers.Reader> readerAidlServerProvider,
      javax.inject.Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider,
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider) {
    return new HandoffClientModule_ProvideHandoffReaderController$terminalsdk_handoffclientFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(handoffRpcClientProvider), Providers.asDaggerProvider(jackRabbitApiRequestFactoryProvider), Providers.asDaggerProvider(remoteReaderRequestContextProvider), Providers.asDaggerProvider(callbackListenerFactoryProvider), Providers.asDaggerProvider(terminalStatusManagerProvider), Providers.asDaggerProvider(readerAidlServerProvider), Providers.asDaggerProvider(featureFlagsRepositoryProvider), Providers.asDaggerProvider(loggerFactoryProvider));
  }

  // Dagger-provider overload that passes its arguments on to the constructor unchanged.
  public static HandoffClientModule_ProvideHandoffReaderController$terminalsdk_handoffclientFactory create(
      HandoffClientModule module, Provider<Context> contextProvider,
      Provider<HandoffRpcClient> handoffRpcClientProvider,
      Provider<JackRabbitApiRequestFactory> jackRabbitApiRequestFactoryProvider,
      Provider<CrpcRequestContextProvider> remoteReaderRequestContextProvider,
      Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider,
      Provider<TerminalStatusManager> terminalStatusManagerProvider,
      Provider<AidlServers.Reader> readerAidlServerProvider,
      Provider<FeatureFlagsRepository> featureFlagsRepositoryProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    return new HandoffClientModule_ProvideHandoffReaderController$terminalsdk_handoffclientFactory(module, contextProvider, handoffRpcClientProvider, jackRabbitApiRequestFactoryProvider, remoteReaderRequestContextProvider, callbackListenerFactoryProvider, terminalStatusManagerProvider, readerAidlServerProvider, featureFlagsRepositoryProvider, loggerFactoryProvider);
  }

  // The callback listener parameter is a javax.inject Provider while every other input is a ready
  // value, so one can call this static method directly with any provider for the listener.
  public static HandoffReaderController provideHandoffReaderController$terminalsdk_handoffclient(HandoffClientModule module,
      Context context, HandoffRpcClient handoffRpcClient,
      JackRabbitApiRequestFactory jackRabbitApiRequestFactory,
      CrpcRequestContextProvider remoteReaderRequestContextProvider,
      javax.inject.Provider<HandoffRpcCallbackListener> callbackListenerFactoryProvider,
      TerminalStatusManager terminalStatusManager, AidlServers.Reader readerAidlServer,
      FeatureFlagsRepository featureFlagsRepository, LoggerFactory loggerFactory) {
    // A null controller from the module throws a NullPointerException instead of reaching
    // dependents.
    return Preconditions.checkNotNullFromProvides(module.provideHandoffReaderController$terminalsdk_handoffclient(context, handoffRpcClient, jackRabbitApiRequestFactory, remoteReaderRequestContextProvider, callbackListenerFactoryProvider, terminalStatusManager, readerAidlServer, featureFlagsRepository, loggerFactory));
  }
}
