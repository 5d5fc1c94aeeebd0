/*
 * Defines the contract for coordinating card payments: callers observe active transactions and the
 * overall State, and push work in through action as a ScheduleTransaction or a
 * TransactionFinished. State is either Empty or HasTransaction, which holds active and finished
 * lists. The companion's create builds the shared collaborators once: validators, configuration
 * manager, analytics reporter and calendar factory. It hands those same instances to a transaction
 * factory lambda and to a list of reader state managers, and returns a TransactionsManagerImpl
 * built from them.
 */
package com.torlatro.sdk.feature.cardreader.payment

import android.content.Context

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.payment.accessibility.TransactionAccessibilityFactory
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.payment.configuration.TippingSettingsStorage
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsDescriptorsFetcher
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionFinishedReporter
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.DatecsTransactionsInitializer
import com.torlatro.sdk.feature.cardreader.payment.vendors.datecs.TransactionPaymentMessagesManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Platform

import java.io.File
import java.util.UUID

import kotlinx.coroutines.flow.StateFlow

import lib.android.paypal.com.magnessdk.MagnesSDK

internal interface TransactionsManager {
    /**
     * As a StateFlow it always holds a current list, so a new collector gets the latest
     * transactions at once.
     */
    val activeTransactions: StateFlow<List<Transaction>>
    val paymentSettings: PaymentConfigurationManager
    val stateManagers: List<ReaderStateManager>

    /**
     * Written with its full package because the nested sealed State declared below would otherwise
     * be resolved instead.
     */
    val state: com.torlatro.sdk.commons.state.State<State>

    fun action(action: Action)

    sealed class State {
        class HasTransaction(
            val active: List<Transaction>,
            val finished: List<Transaction>,
        ) : State() {
            /**
             * Returns a fixed name, so logging the state never prints the transaction lists it
             * holds.
             */
            override fun toString(): String {
                return "HasTransaction"
            }
        }

        object Empty : State() {
            override fun toString(): String {
                return "Empty"
            }
        }
    }

    sealed class Action {
        /**
         * tippingConfiguration may be null; toString gives only the action name, so amount and
         * reference stay out of logged output.
         */
        class ScheduleTransaction(
            val amount: Long,
            val reference: TransactionReference,
            val tippingConfiguration: InternalTippingConfiguration?,
            val features: Long,
        ) : Action() {
            override fun toString(): String {
                return "ScheduleTransaction"
            }
        }

        /**
         * Names the finished transaction by a UUID, the same key type the transaction factory in
         * create receives.
         */
        class TransactionFinished(
            val id: UUID,
        ) : Action() {
            override fun toString(): String {
                return "TransactionFinished"
            }
        }
    }

    companion object {
        /**
         * A getter rather than a stored field, so each read goes to transactionsEventsLoop.value;
         * create passes it to the analytics reporter, each reader state manager and the manager
         * itself.
         */
        internal val eventsLoop: EventsLoop get() = transactionsEventsLoop.value

        /**
         * Builds fresh collaborators on each call, so two calls give two managers with separate
         * configuration managers, reporters and validators, while both still use eventsLoop.
         */
        fun create(
            context: Context,
            module: NetworkModule,
            appInfo: AppInfo,
            locationInfo: LocationInfo,
            config: MerchantConfig,
            analytics: Analytics,
            translations: Translations,
            provider: AvailableReadersProvider,
            checker: ReaderConnectionAvailabilityChecker?,
            accessibilityFactory: TransactionAccessibilityFactory,
        ): TransactionsManager {
            // gratuityValidator is a single instance shared by every Transaction the factory
            // builds and by GratuityManagerImpl.
            val paymentMethodValidator = PaymentMethodValidatorImpl(translations)
            val gratuityValidator = CardGratuityValidator.create()
            val tippingSettingsStorage = TippingSettingsStorage.create(context)
            val paymentConfigurationReporter = PaymentConfigurationAnalyticsReporter(analytics)
            // The manager is given a payment.config file in the app's private files directory, and
            // transactionFactory passes its state to each new Transaction.
            val paymentConfigurationManager = PaymentConfigurationManager.create(
                appInfo,
                Platform,
                File(context.filesDir, "payment.config"),
                module,
                config.userConfigState,
                tippingSettingsStorage,
                paymentConfigurationReporter,
                PaymentConfigurationDebugger.paymentConfigurationDebugger
            )

            // One reporter, bound to eventsLoop, serves the authorizer, the validator, the Datecs
            // finished reporter and every Transaction.
            val analyticsReporter = TransactionAnalyticsReporter(analytics, config.userConfigState, eventsLoop)
            val fastContactlessManager = FastContactlessManager.create()
            // Nothing is built here yet: the lambda runs once per transaction with its UUID and
            // reference and reuses the collaborators captured above.
            val transactionFactory = { id: UUID, reference: TransactionReference ->
                Transaction.create(
                    id,
                    reference,
                    paymentConfigurationManager.state,
                    provider,
                    analyticsReporter,
                    checker,
                    paymentMethodValidator,
                    gratuityValidator,
                    translations,
                )
            }
            // Runs on EventsLoop.background rather than eventsLoop; the same instance goes to the
            // authorizer, the validator and the Datecs initializer.
            val calendarFactory = CalendarFactory(config.userConfigState, EventsLoop.background)

            // magnesClientId is passed as a lambda, so the MagnesSDK collectAndSubmit call runs
            // each time it is invoked, not during create. That call uses the context and yields
            // paypalClientMetaDataId. Inside the list, only the monitor entry has its deprecation
            // warning suppressed.
            return TransactionsManagerImpl(
                listOf(
                    ReaderTransactionAuthorizer(
                        module,
                        appInfo,
                        Platform,
                        locationInfo,
                        translations,
                        eventsLoop,
                        config.userConfigState,
                        analyticsReporter,
                        fastContactlessManager,
                        calendarFactory,
                    ),
                    ReaderTransactionValidator(
                        module,
                        appInfo,
                        Platform,
                        locationInfo,
                        config.userConfigState,
                        translations,
                        eventsLoop,
                        analyticsReporter,
                        calendarFactory,
                    ),
                    ReaderTransactionSignatureCollector(module, appInfo, Platform, locationInfo, translations, eventsLoop),
                    ReaderTransactionPinEntranceAnalyticsReporter(analytics, eventsLoop),
                    ReaderTransactionOnlinePinEntranceAnalyticsReporter(analytics, eventsLoop),
                    ReaderTransactionSCAAnalyticsReporter(analytics, eventsLoop),
                    ReaderTransactionHerdAnalyticsReporter(analytics, eventsLoop),
                    ReaderTransactionTracesManager(eventsLoop),
                    RemoveCardMessageManager(translations, eventsLoop),
                    TransactionApprovedMessageManager(translations, eventsLoop),
                    ThankYouMessageManager(translations, eventsLoop),
                    PaymentCanceledMessageManager(translations, eventsLoop),
                    GratuityManagerImpl(gratuityValidator, translations, eventsLoop),
                    InstallmentManagerImpl(translations, eventsLoop),
                    TransactionPaymentMessagesManager(eventsLoop),
                    DatecsDescriptorsFetcher(translations, eventsLoop),
                    DatecsTransactionsInitializer(
                        module,
                        calendarFactory,
                        translations,
                        eventsLoop,
                        config.userConfigState
                    ),
                    DatecsTransactionFinishedReporter(appInfo, Platform, locationInfo, eventsLoop, analyticsReporter),

                    @Suppress("DEPRECATION")
                    ReaderTransactionMonitor(eventsLoop)
                ),
                paymentConfigurationManager,
                eventsLoop,
                transactionFactory,
                accessibilityFactory,
                magnesClientId = {
                    MagnesSDK.getInstance().collectAndSubmit(context).paypalClientMetaDataId
                }
            )
        }
    }
}
