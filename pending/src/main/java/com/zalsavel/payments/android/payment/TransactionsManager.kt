/*
 * Defines the contract for a transactions coordinator: it exposes an observable State, accepts
 * Actions, and carries the feature bit flags that ScheduleTransaction.features is tested against.
 * The companion's create wires the collaborators. It builds the validators, the tipping storage
 * and a PaymentConfigurationManager backed by a payment.config file, then a
 * TransactionsManagerFactory and a fixed list of ReaderStateManager instances, and hands them all
 * to TransactionsManagerImpl. Every reader manager in that list, and the returned implementation,
 * receive the same companion eventsLoop.
 */
package com.zalsavel.payments.android.payment

import android.content.Context

import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.payments.android.analytics.Analytics
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.core.LocationInfo
import com.zalsavel.payments.android.payment.accessibility.TransactionAccessibilityFactory
import com.zalsavel.payments.android.payment.configuration.PaymentConfigurationAnalyticsReporter
import com.zalsavel.payments.android.payment.configuration.PaymentConfigurationManager
import com.zalsavel.payments.android.payment.configuration.TippingSettingsStorage
import com.zalsavel.payments.android.payment.vendors.datecs.DatecsDescriptorsFetcher
import com.zalsavel.payments.android.payment.vendors.datecs.DatecsTransactionFinishedReporter
import com.zalsavel.payments.android.payment.vendors.datecs.DatecsTransactionsInitializer
import com.zalsavel.payments.android.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.zalsavel.payments.android.readers.core.ReaderStateManager
import com.zalsavel.payments.android.readers.core.RequirementsChecker
import com.zalsavel.payments.android.readers.core.Translations
import com.torlatro.android.sdk.core.auth.AuthStateProvider
import com.torlatro.android.sdk.core.auth.MerchantConfig

import java.io.File
import java.util.UUID

interface TransactionsManager {
    /**
     * Written fully qualified because the nested State declared below shadows the commons State
     * type inside this interface.
     */
    val state: com.zalsavel.android.commons.state.State<State>

    val paymentSettings: PaymentConfigurationManager
    val stateManagers: List<ReaderStateManager>

    fun action(action: Action)

    /**
     * Empty holds no transactions. HasTransaction separates transactions still running (active)
     * from those already finished. The implementation never goes back to Empty once a transaction
     * has been scheduled.
     */
    sealed class State {
        object Empty : State() {
            override fun toString(): String = "Empty"
        }

        // The internal constructor lets only this module build the state, so outside callers can
        // read the lists but cannot forge a state.
        class HasTransaction internal constructor(
            val active: List<Transaction>,
            val finished: List<Transaction>
        ) :
            State() {
            /**
             * Returns only the class name, so log lines show the transition without dumping the
             * transaction lists.
             */
            override fun toString(): String = HasTransaction::class.java.simpleName
        }
    }

    sealed class Action() {
        /**
         * features is a bitmask of the FEATURE_* constants, and the default 0 turns none of them
         * on. Tipping can still be requested through tippingStyle when the tipping bit is clear.
         */
        class ScheduleTransaction(
            val amount: Long,
            val reference: TransactionReference,
            val tippingStyle: TippingStyle,
            val features: Long = 0
        ) :
            Action() {
            override fun toString(): String = ScheduleTransaction::class.java.simpleName
        }

        /**
         * The id is matched against the ids of active transactions. An unknown id leaves a
         * HasTransaction state unchanged, but it throws when the state is Empty.
         */
        class TransactionFinished(val id: UUID) : Action() {

            override fun toString(): String = TransactionFinished::class.java.simpleName
        }
    }

    companion object {
        /**
         * Each flag is a single bit and callers combine flags with or; the implementation tests
         * each one as (features and FLAG) == FLAG, so FEATURE_TIPPING or FEATURE_INSTALMENTS is 5.
         */
        const val FEATURE_TIPPING: Long = 1

        const val FEATURE_LOGIN: Long = 8

        const val FEATURE_INSTALMENTS: Long = 4

        /**
         * 4 shl 30 evaluated as a Long is 2^32 = 4294967296, bit 32. That value lies above the Int
         * range, which is why these flags are Long.
         */
        const val FEATURE_REPEAT_PAYMENTS: Long = FEATURE_INSTALMENTS shl 30

        /**
         * Each call builds fresh collaborators, but all of them share the single companion
         * eventsLoop rather than getting a loop of their own.
         */
        fun create(
            context: Context,
            network: Network,
            appInfo: AppInfo,
            locationInfo: LocationInfo,
            authStateProvider: AuthStateProvider,
            merchantConfig: MerchantConfig,
            analytics: Analytics,
            translations: Translations,
            readersProviderHolder: AvailableReadersProvider,
            requirementsChecker: RequirementsChecker,
            transactionAccessibilityFactory: TransactionAccessibilityFactory
        ): TransactionsManager {
            val paymentMethodValidator: PaymentMethodValidator = PaymentMethodValidatorImpl(translations)
            val cardGratuityValidator = CardGratuityValidator.create()
            val tippingSettingsStorage = TippingSettingsStorage.create(context)

            val analyticsReporter: PaymentConfigurationAnalyticsReporter =
                PaymentConfigurationAnalyticsReporter(analytics)
            // The configuration file lives in the app's private files directory, so it is removed
            // together with the app's data.
            val paymentSettings = PaymentConfigurationManager.create(
                appInfo,
                Platform,
                File(context.filesDir, "payment.config"),
                network,
                merchantConfig.userConfigState,
                tippingSettingsStorage,
                analyticsReporter
            )

            // This receives the same paymentSettings and cardGratuityValidator instances that the
            // reader managers use. TransactionsManagerImpl then invokes the factory as a (UUID,
            // TransactionReference) -> Transaction function.
            val transactionFactory = TransactionsManagerFactory(
                analytics,
                paymentSettings,
                readersProviderHolder,
                requirementsChecker,
                paymentMethodValidator,
                cardGratuityValidator,
                translations
            )

            // This uses EventsLoop.background rather than the transactions eventsLoop, and only
            // DatecsTransactionsInitializer consumes it.
            val calendarFactory = CalendarFactory(merchantConfig.userConfigState, EventsLoop.background)

            // This list is exposed unchanged as stateManagers. GratuityManagerImpl shares
            // cardGratuityValidator with the transaction factory, so both apply the same gratuity
            // rules.
            val stateManagers = listOf<ReaderStateManager>(
                ReaderTransactionAuthorizer(
                    network,
                    appInfo,
                    Platform,
                    locationInfo,
                    authStateProvider.authState,
                    translations,
                    eventsLoop
                ),
                ReaderTransactionValidator(
                    network,
                    appInfo,
                    Platform,
                    locationInfo,
                    merchantConfig.userConfigState,
                    translations,
                    eventsLoop
                ),
                ReaderTransactionSignatureCollector(
                    network,
                    appInfo,
                    Platform,
                    locationInfo,
                    authStateProvider.authState,
                    translations,
                    eventsLoop
                ),
                ReaderTransactionPinEntranceAnalyticsReporter(analytics, eventsLoop),
                ReaderTransactionOnlinePinEntranceAnalyticsReporter(analytics, eventsLoop),
                ReaderTransactionSCAAnalyticsReporter(analytics, eventsLoop),
                ReaderTransactionHerdAnalyticsReporter(analytics, eventsLoop),
                ReaderTransactionTracesManager(eventsLoop),
                RemoveCardMessageManager(translations, eventsLoop),
                TransactionApprovedMessageManager(translations, eventsLoop),
                ThankYouMessageManager(translations, eventsLoop),
                PaymentCanceledMessageManager(translations, eventsLoop),
                GratuityManagerImpl(cardGratuityValidator, translations, eventsLoop),
                InstallmentManagerImpl(translations, eventsLoop),
                TransactionPaymentMessagesManager(eventsLoop),
                DatecsDescriptorsFetcher(translations, eventsLoop),
                DatecsTransactionsInitializer(
                    network, calendarFactory, translations, eventsLoop, merchantConfig.userConfigState
                ),
                DatecsTransactionFinishedReporter(
                    network, appInfo, Platform, locationInfo, authStateProvider.authState, eventsLoop
                )
                , ReaderTransactionMonitor(eventsLoop)
            )

            // MagnesClientIdProvider is passed where a () -> String is expected.
            // maxFinishedTransactions is left at its default of 1.
            return TransactionsManagerImpl(
                stateManagers,
                paymentSettings,
                eventsLoop,
                transactionFactory,
                transactionAccessibilityFactory,
                MagnesClientIdProvider(context)
            )
        }

        /**
         * As a delegated property, every read goes through transactionsEventsLoop's getValue.
         * Because of that, create can reference it even though it is declared below create.
         */
        internal val eventsLoop: EventsLoop by transactionsEventsLoop
    }
}
