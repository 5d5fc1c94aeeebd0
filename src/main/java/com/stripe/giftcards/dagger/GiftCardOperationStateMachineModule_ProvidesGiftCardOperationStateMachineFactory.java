/*
 * Assembles a GiftCardOperationStateMachine for Dagger from five state handlers (empty,
 * configure-reader, awaiting-card-swipe, executing-operation and finished) plus a LoggerFactory.
 * get() pulls one value from each of the six providers and passes them, in that fixed order, to
 * the static provides method. That method delegates to the module singleton and rejects a null
 * result. Every parameter has a distinct type, so swapping two arguments fails to compile rather
 * than miswiring a handler.
 */
package com.stripe.giftcards.dagger;

import com.stripe.giftcards.AwaitingCardSwipeHandler;
import com.stripe.giftcards.ConfigureReaderHandler;
import com.stripe.giftcards.EmptyHandler;
import com.stripe.giftcards.ExecutingOperationHandler;
import com.stripe.giftcards.FinishedHandler;
import com.stripe.giftcards.GiftCardOperationStateMachine;
import com.stripe.logging.terminal.log.LoggerFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is metadata for the component; this class keeps no built state machine, so a
 * single instance relies on the component wrapping this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GiftCardOperationStateMachineModule_ProvidesGiftCardOperationStateMachineFactory implements Factory<GiftCardOperationStateMachine> {
  /**
   * There is one provider per state handler, each left unresolved so that no handler is built
   * until get() runs.
   */
  private final Provider<EmptyHandler> emptyHandlerProvider;

  private final Provider<ConfigureReaderHandler> configureReaderHandlerProvider;

  private final Provider<AwaitingCardSwipeHandler> awaitingCardSwipeHandlerProvider;

  private final Provider<ExecutingOperationHandler> executingOperationHandlerProvider;

  private final Provider<FinishedHandler> finishedHandlerProvider;

  /**
   * Supplies the LoggerFactory, which is passed last to the module method.
   */
  private final Provider<LoggerFactory> loggerFactoryProvider;

  public GiftCardOperationStateMachineModule_ProvidesGiftCardOperationStateMachineFactory(
      Provider<EmptyHandler> emptyHandlerProvider,
      Provider<ConfigureReaderHandler> configureReaderHandlerProvider,
      Provider<AwaitingCardSwipeHandler> awaitingCardSwipeHandlerProvider,
      Provider<ExecutingOperationHandler> executingOperationHandlerProvider,
      Provider<FinishedHandler> finishedHandlerProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    this.emptyHandlerProvider = emptyHandlerProvider;
    this.configureReaderHandlerProvider = configureReaderHandlerProvider;
    this.awaitingCardSwipeHandlerProvider = awaitingCardSwipeHandlerProvider;
    this.executingOperationHandlerProvider = executingOperationHandlerProvider;
    this.finishedHandlerProvider = finishedHandlerProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
  }

  @Override
  public GiftCardOperationStateMachine get() {
    // Java evaluates these arguments left to right, empty handler first and logger factory last.
    // If one provider throws, the earlier ones have already been resolved and the later ones are
    // never called.
    return providesGiftCardOperationStateMachine(emptyHandlerProvider.get(), configureReaderHandlerProvider.get(), awaitingCardSwipeHandlerProvider.get(), executingOperationHandlerProvider.get(), finishedHandlerProvider.get(), loggerFactoryProvider.get());
  }

  public static GiftCardOperationStateMachineModule_ProvidesGiftCardOperationStateMachineFactory create(
      javax.inject.Provider<EmptyHandler> emptyHandlerProvider,
      javax.inject.Provider<ConfigureReaderHandler> configureReaderHandlerProvider,
      javax.inject.Provider<AwaitingCardSwipeHandler> awaitingCardSwipeHandlerProvider,
      javax.inject.Provider<ExecutingOperationHandler> executingOperationHandlerProvider,
      javax.inject.Provider<FinishedHandler> finishedHandlerProvider,
      javax.inject.Provider<LoggerFactory> loggerFactoryProvider) {
    // Each of the six javax.inject providers is wrapped separately. The wrapped arguments must
    // keep the constructor's parameter order.
    return new GiftCardOperationStateMachineModule_ProvidesGiftCardOperationStateMachineFactory(Providers.asDaggerProvider(emptyHandlerProvider), Providers.asDaggerProvider(configureReaderHandlerProvider), Providers.asDaggerProvider(awaitingCardSwipeHandlerProvider), Providers.asDaggerProvider(executingOperationHandlerProvider), Providers.asDaggerProvider(finishedHandlerProvider), Providers.asDaggerProvider(loggerFactoryProvider));
  }

  public static GiftCardOperationStateMachineModule_ProvidesGiftCardOperationStateMachineFactory create(
      Provider<EmptyHandler> emptyHandlerProvider,
      Provider<ConfigureReaderHandler> configureReaderHandlerProvider,
      Provider<AwaitingCardSwipeHandler> awaitingCardSwipeHandlerProvider,
      Provider<ExecutingOperationHandler> executingOperationHandlerProvider,
      Provider<FinishedHandler> finishedHandlerProvider,
      Provider<LoggerFactory> loggerFactoryProvider) {
    // Dagger providers are passed straight through, with no wrapping.
    return new GiftCardOperationStateMachineModule_ProvidesGiftCardOperationStateMachineFactory(emptyHandlerProvider, configureReaderHandlerProvider, awaitingCardSwipeHandlerProvider, executingOperationHandlerProvider, finishedHandlerProvider, loggerFactoryProvider);
  }

  public static GiftCardOperationStateMachine providesGiftCardOperationStateMachine(
      EmptyHandler emptyHandler, ConfigureReaderHandler configureReaderHandler,
      AwaitingCardSwipeHandler awaitingCardSwipeHandler,
      ExecutingOperationHandler executingOperationHandler, FinishedHandler finishedHandler,
      LoggerFactory loggerFactory) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never yields a null state machine.
    return Preconditions.checkNotNullFromProvides(GiftCardOperationStateMachineModule.INSTANCE.providesGiftCardOperationStateMachine(emptyHandler, configureReaderHandler, awaitingCardSwipeHandler, executingOperationHandler, finishedHandler, loggerFactory));
  }
}
