/*
 * Supplies the reader polling pieces. A single DefaultReaderInfoPoller runs on the IO dispatcher.
 * A DefaultReaderPollingManager takes that poller, the terminal status manager and the app-wide
 * coroutine scope, plus deferred handles to the battery and RSSI operation factories and the
 * operation executor. Bindings exposes both objects under their interfaces.
 */
package com.stripe.stripeterminal.dagger

import com.stripe.jvmcore.dagger.AppScope
import com.stripe.jvmcore.dagger.IO
import com.stripe.logging.terminal.log.LoggerFactory
import com.stripe.stripeterminal.internal.common.TerminalStatusManager
import com.stripe.stripeterminal.internal.common.polling.DefaultReaderInfoPoller
import com.stripe.stripeterminal.internal.common.polling.ReaderInfoPoller
import com.stripe.stripeterminal.internal.common.terminalsession.TerminalOperationExecutor
import com.stripe.stripeterminal.internal.common.terminalsession.polling.DefaultReaderPollingManager
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderBatteryInfoOperationFactory
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderPollingManager
import com.stripe.stripeterminal.internal.common.terminalsession.polling.ReaderRssiInfoOperationFactory
import com.stripe.time.Clock
import dagger.Binds
import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@Module(
    includes = [ReaderPollingModule.Bindings::class],
)
internal object ReaderPollingModule {
    @Module
    internal interface Bindings {
        @Binds
        fun bindReaderPollingManager(impl: DefaultReaderPollingManager): ReaderPollingManager

        @Binds
        fun bindReaderInfoPoller(impl: DefaultReaderInfoPoller): ReaderInfoPoller
    }

    @Provides
    @Singleton
    fun provideDefaultReaderInfoPoller(
        @IO dispatcher: CoroutineDispatcher,
        clock: Clock,
        loggerFactory: LoggerFactory,
    ): DefaultReaderInfoPoller {
        return DefaultReaderInfoPoller(
            dispatcher,
            clock,
            loggerFactory,
        )
    }

    /**
     * There is no scope annotation, so each injection of ReaderPollingManager constructs a
     * separate manager. All of them share the singleton poller.
     */
    @Provides
    fun provideDefaultReaderPollingManager(
        operationFactoryLazy: Lazy<ReaderBatteryInfoOperationFactory>,
        rssiOperationFactoryLazy: Lazy<ReaderRssiInfoOperationFactory>,
        terminalOperationExecutorLazy: Lazy<TerminalOperationExecutor>,
        readerInfoPoller: ReaderInfoPoller,
        statusManager: TerminalStatusManager,
        @AppScope scope: CoroutineScope,
    ): DefaultReaderPollingManager {
        // Each Dagger Lazy is wrapped in a Kotlin lazy to give the kotlin.Lazy type the
        // constructor takes. Nothing behind it is created until the manager first reads the value,
        // and both layers cache the result after that.
        return DefaultReaderPollingManager(
            // Resolve the Dagger Lazy instances only on first use.
            batteryInfoOperationFactory = lazy { operationFactoryLazy.get() },
            rssiStrengthOperationFactory = lazy { rssiOperationFactoryLazy.get() },
            terminalOperationExecutor = lazy { terminalOperationExecutorLazy.get() },
            readerInfoPoller = readerInfoPoller,
            statusManager = statusManager,
            scope = scope,
        )
    }
}
