/*
 * Dagger factory that builds a DefaultHandoffConnectionTokenProvider from five other bindings: the
 * handoff RPC client, the reader AIDL server, a logger factory, a component health logger and a
 * Context. It keeps a provider for each input, resolves them all when get() runs, and passes the
 * values to HandoffClientModule, whose result is checked for null. The two create overloads differ
 * only in the provider type they accept.
 */
package com.stripe.stripeterminal.appsondevices.dagger;

import android.content.Context;

import com.stripe.core.aidlrpc.AidlServers;
import com.stripe.logging.terminal.log.LoggerFactory;
import com.stripe.loggingmodels.ComponentHealthLogger;
import com.stripe.stripeterminal.appsondevices.DefaultHandoffConnectionTokenProvider;
import com.stripe.stripeterminal.appsondevices.HandoffRpcClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The binding is marked singleton and ForApplication-qualified, yet get() itself builds a new
 * instance through the module on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.stripe.jvmcore.dagger.ForApplication")
@DaggerGenerated
public final class HandoffClientModule_ProvideHandoffConnectionTokenProvider$terminalsdk_handoffclientFactory implements Factory<DefaultHandoffConnectionTokenProvider> {
  private final HandoffClientModule module;

  /**
   * The Provider fields are resolved only inside get(), so building this factory creates none of
   * its dependencies.
   */
  private final Provider<HandoffRpcClient> handoffRpcClientProvider;

  private final Provider<AidlServers.Reader> readerAidlServerProvider;

  private final Provider<LoggerFactory> loggerFactoryProvider;

  private final Provider<ComponentHealthLogger> componentHealthLoggerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the module and the five providers without calling them; get() does the resolving.
   */
  public HandoffClientModule_ProvideHandoffConnectionTokenProvider$terminalsdk_handoffclientFactory(HandoffClientModule module,
      Provider<HandoffRpcClient> handoffRpcClientProvider,
      Provider<AidlServers.Reader> readerAidlServerProvider,
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<ComponentHealthLogger> componentHealthLoggerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.handoffRpcClientProvider = handoffRpcClientProvider;
    this.readerAidlServerProvider = readerAidlServerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.componentHealthLoggerProvider = componentHealthLoggerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultHandoffConnectionTokenProvider get() {
    // Java evaluates the arguments left to right, so the dependencies are obtained in the order
    // RPC client, reader server, logger factory, health logger, Context, and any failure while
    // making one stops the ones after it.
    return provideHandoffConnectionTokenProvider$terminalsdk_handoffclient(module, handoffRpcClientProvider.get(), readerAidlServerProvider.get(), loggerFactoryProvider.get(), componentHealthLoggerProvider.get(), contextProvider.get());
  }

  /**
   * This overload accepts javax.inject providers and wraps each one with
   * Providers.asDaggerProvider so that the constructor's field types fit.
   */
  public static HandoffClientModule_ProvideHandoffConnectionTokenProvider$terminalsdk_handoffclientFactory create(
      HandoffClientModule module, javax.inject.Provider<HandoffRpcClient> handoffRpcClientProvider,
      javax.inject.Provider<AidlServers.Reader> readerAidlServerProvider,
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider,
      javax.inject.Provider<ComponentHealthLogger> componentHealthLoggerProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new HandoffClientModule_ProvideHandoffConnectionTokenProvider$terminalsdk_handoffclientFactory(module, Providers.asDaggerProvider(handoffRpcClientProvider), Providers.asDaggerProvider(readerAidlServerProvider), Providers.asDaggerProvider(loggerFactoryProvider), Providers.asDaggerProvider(componentHealthLoggerProvider), Providers.asDaggerProvider(contextProvider));
  }

  /**
   * This overload takes Dagger providers and passes them straight through without wrapping.
   */
  public static HandoffClientModule_ProvideHandoffConnectionTokenProvider$terminalsdk_handoffclientFactory create(
      HandoffClientModule module, Provider<HandoffRpcClient> handoffRpcClientProvider,
      Provider<AidlServers.Reader> readerAidlServerProvider,
      Provider<LoggerFactory> loggerFactoryProvider,
      Provider<ComponentHealthLogger> componentHealthLoggerProvider,
      Provider<Context> contextProvider) {
    return new HandoffClientModule_ProvideHandoffConnectionTokenProvider$terminalsdk_handoffclientFactory(module, handoffRpcClientProvider, readerAidlServerProvider, loggerFactoryProvider, componentHealthLoggerProvider, contextProvider);
  }

  public static DefaultHandoffConnectionTokenProvider provideHandoffConnectionTokenProvider$terminalsdk_handoffclient(
      HandoffClientModule module, HandoffRpcClient handoffRpcClient,
      AidlServers.Reader readerAidlServer, LoggerFactory loggerFactory,
      ComponentHealthLogger componentHealthLogger, Context context) {
    // Callers with dependencies in hand can use this static path without a factory; a null module
    // result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHandoffConnectionTokenProvider$terminalsdk_handoffclient(handoffRpcClient, readerAidlServer, loggerFactory, componentHealthLogger, context));
  }
}
