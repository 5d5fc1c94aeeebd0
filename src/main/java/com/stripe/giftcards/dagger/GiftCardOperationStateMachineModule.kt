/*
 * Builds the gift card operation state machine for Dagger injection by handing
 * DefaultGiftCardOperationStateMachine five state handlers and a logger. Every handler is built
 * around the injected GiftCardEventDelegate, so all handlers report through that one delegate. All
 * providers are @Singleton, so one component holds a single machine and a single instance of each
 * handler.
 */
package com.stripe.giftcards.dagger

import com.stripe.giftcards.AwaitingCardSwipeHandler
import com.stripe.giftcards.ConfigureReaderHandler
import com.stripe.giftcards.DefaultGiftCardOperationStateMachine
import com.stripe.giftcards.EmptyHandler
import com.stripe.giftcards.ExecutingOperationHandler
import com.stripe.giftcards.FinishedHandler
import com.stripe.giftcards.GiftCardEventDelegate
import com.stripe.giftcards.GiftCardOperationStateMachine
import com.stripe.logging.terminal.log.LoggerFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal object GiftCardOperationStateMachineModule {
    /**
     * The logger comes from LoggerFactory keyed on DefaultGiftCardOperationStateMachine's class,
     * so its entries are attributed to the machine rather than to this module.
     */
    @Provides
    @Singleton
    fun providesGiftCardOperationStateMachine(
        emptyHandler: EmptyHandler,
        configureReaderHandler: ConfigureReaderHandler,
        awaitingCardSwipeHandler: AwaitingCardSwipeHandler,
        executingOperationHandler: ExecutingOperationHandler,
        finishedHandler: FinishedHandler,
        loggerFactory: LoggerFactory
    ): GiftCardOperationStateMachine =
        DefaultGiftCardOperationStateMachine(
            emptyHandler,
            configureReaderHandler,
            awaitingCardSwipeHandler,
            executingOperationHandler,
            finishedHandler,
            loggerFactory.create(DefaultGiftCardOperationStateMachine::class)
        )

    @Provides
    @Singleton
    fun providesEmptyHandler(eventDelegate: GiftCardEventDelegate): EmptyHandler =
        EmptyHandler(eventDelegate)

    @Provides
    @Singleton
    fun providesConfigureReaderHandler(
        eventDelegate: GiftCardEventDelegate
    ): ConfigureReaderHandler = ConfigureReaderHandler(eventDelegate)

    @Provides
    @Singleton
    fun providesAwaitingCardSwipeHandler(
        eventDelegate: GiftCardEventDelegate
    ): AwaitingCardSwipeHandler = AwaitingCardSwipeHandler(eventDelegate)

    @Provides
    @Singleton
    fun providesExecutingOperationHandler(
        eventDelegate: GiftCardEventDelegate
    ): ExecutingOperationHandler = ExecutingOperationHandler(eventDelegate)

    @Provides
    @Singleton
    fun providesFinishedHandler(eventDelegate: GiftCardEventDelegate): FinishedHandler =
        FinishedHandler(eventDelegate)
}
