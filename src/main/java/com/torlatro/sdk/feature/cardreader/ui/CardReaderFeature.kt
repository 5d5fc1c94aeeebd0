/*
 * Builds the card-reader payment feature and serves as its public entry point, through a companion
 * object that is both the feature's configuration and its API. `setup` must run first, because
 * `initSdk` reads the `lateinit` network module while building the readers, update and refunds
 * managers. `initSdk` then stores those managers in the file-level `delegate` and registers three
 * of them as services. The accessor properties and `start`/`stop` forward to that delegate and
 * throw while it is still null. For each action the object also reports the prerequisites, whether
 * the action is valid, and which fragment to show in normal or dev mode; for `Transaction` only,
 * it runs a suspending headless payment lookup.
 */
package com.torlatro.sdk.feature.cardreader.ui

import android.content.Context

import androidx.fragment.app.Fragment

import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.ExternalConfig
import com.torlatro.sdk.core.ModuleStore
import com.torlatro.sdk.core.Register
import com.torlatro.sdk.core.auth.AuthStateProvider
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.auth.ServiceProvider
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfoController
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityDelegate
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.payment.refunds.CardPaymentPayload
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManager
import com.torlatro.sdk.feature.cardreader.payment.refunds.RetrieveCardPaymentFailureReason
import com.torlatro.sdk.feature.cardreader.peripherals.barcode.BarcodeScannerManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.UserConfigRepository
import com.torlatro.sdk.feature.cardreader.readers.core.extensions.Build
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.PairingManager
import com.torlatro.sdk.feature.cardreader.readers.update.NotificationFactory
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationManager
import com.torlatro.sdk.feature.cardreader.sdk.analytics.InternalAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.ui.applink.isActionValid
import com.torlatro.sdk.feature.cardreader.ui.applink.toAppLinkReaderPairData
import com.torlatro.sdk.feature.cardreader.ui.devmode.payment.DevModeCardPaymentActivity
import com.torlatro.sdk.feature.cardreader.ui.devmode.refund.DevModeCardRefundActivity
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentActivity
import com.torlatro.sdk.feature.cardreader.ui.readers.CardReadersActivity
import com.torlatro.sdk.feature.cardreader.ui.readers.TouchReaderInfoSettings
import com.torlatro.sdk.feature.cardreader.ui.refunds.RefundsActivity
import com.torlatro.sdk.feature.cardreader.ui.settings.TerminalTippingSettingsFragment
import com.torlatro.sdk.feature.cardreader.ui.settings.TippingSettingsFragment
import com.torlatro.sdk.feature.cardreader.ui.settings.v3.V3TippingSettingsFragment
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.DevModeFeature
import com.torlatro.sdk.features.FeatureConf
import com.torlatro.sdk.meta.AppInfo

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The feature's managers, set once by the first init. Volatile so a delegate set on one thread is
 * seen by the accessors on another. Null until set.
 */
@Volatile
internal var delegate: CardReaderFeatureImpl? = null

/**
 * The companion object below implements this interface itself, so
 * `CardReaderFeature.refundsManager` resolves through the companion's getter that reads
 * `delegate`.
 */
interface CardReaderFeature {
    val refundsManager: RefundsManager

    /**
     * As a companion object this is a single instance, so `networkModule` and the lock taken in
     * `initSdk` are shared by every caller.
     */
    companion object Configuration : FeatureConf, CardReaderFeature, DevModeFeature {
        override val ID = "CardReaderPayments"
        /**
         * Assigned only by `setup`. Reading it in `initSdk` before `setup` has run throws
         * `UninitializedPropertyAccessException`, so `setup` has to come before `internalInit`.
         */
        private lateinit var networkModule: NetworkModule

        /**
         * Builds the managers in dependency order: translations and Bluetooth first, then the
         * readers manager that uses them, then the update manager that uses the readers manager.
         * Refunds, analytics and user config follow, and the feature impl gathers them all.
         */
        @Suppress("MagicNumber")
        private fun initSdk(
            context: Context,
            serviceProvider: ServiceProvider,
            merchantConfig: MerchantConfig,
            authStateProvider: AuthStateProvider,
            locationInfoController: LocationInfoController,
            analytics: Analytics,
            appInfo: AppInfo,
            isSandbox: Boolean,
            loggingEnabled: Boolean,
            externalConfig: ExternalConfig?,
            serviceRegister: TorlatroGlobalContext.Initializer,
        ) {
            // Double-checked so the feature is only initialised once
            if (delegate != null) return
            // The lock is the companion object. The inner null check stops two threads that both
            // passed the outer check from each building a full set of managers.
            synchronized(this) {
                if (delegate == null) {
                    // Reads the merchant's user config state. The same translations instance is
                    // shared by the readers manager, the refunds manager and the feature impl.
                    val translationsManager = Translations.create(context, merchantConfig.userConfigState)

                    val bluetooth = Bluetooth.create(context)

                    val barcodeScannerManager = BarcodeScannerManager.create()
                    // The transactions, pairing and payment-accessibility managers are taken from
                    // this object further down rather than built separately. This is the first
                    // step that reads `networkModule`.
                    val readersManager = ReadersManager.create(
                        context,
                        bluetooth,
                        networkModule,
                        appInfo,
                        merchantConfig,
                        authStateProvider,
                        analytics,
                        translationsManager,
                        locationInfoController
                    )
                    // Created after the readers manager because it takes it as an argument.
                    val updateManager =
                        UpdateNotificationManager.invoke(
                            context,
                            readersManager,
                            NotificationFactory.create(context)
                        )

                    // Uses the same network module, location controller and translations as the
                    // readers manager, but not the readers manager itself.
                    val refundsManager = RefundsManager.create(
                        merchantConfig,
                        networkModule,
                        appInfo,
                        locationInfoController,
                        translationsManager
                    )
                    val analyticsReporter = InternalAnalyticsReporter.create(analytics)
                    // Built from the same `userConfigState` that fed `Translations.create`.
                    val userConfigRepository = UserConfigRepository.create(merchantConfig.userConfigState)
                    // Arguments are positional, so their order must match the
                    // `CardReaderFeatureImpl` constructor. Background work is handed
                    // `EventsLoop.background`.
                    val featureImpl = CardReaderFeatureImpl(
                        translationsManager,
                        bluetooth,
                        readersManager.transactionsManager,
                        barcodeScannerManager,
                        readersManager.pairingManager,
                        refundsManager,
                        analyticsReporter,
                        userConfigRepository,
                        readersManager,
                        updateManager,
                        locationInfoController,
                        EventsLoop.background,
                        appInfo
                    )
                    // From here on, later calls return at the outer check and the accessors stop
                    // throwing. The service registrations below still run inside the lock.
                    delegate = featureImpl

                    // The instance is read once, outside the factory. The lambda ignores both of
                    // its parameters and returns that same instance every time.
                    val paymentsAccessibilityDelegate = readersManager.paymentAccessibilityManager.delegate
                    serviceRegister.single(KeyTag(PaymentsAccessibilityDelegate::class.java)) { _, _ ->
                        paymentsAccessibilityDelegate
                    }
                    // The transactions manager's `paymentSettings` is published under the
                    // `PaymentConfigurationManager` key.
                    val paymentConfigurationManager = readersManager.transactionsManager.paymentSettings
                    serviceRegister.single(KeyTag(PaymentConfigurationManager::class.java)) { _, _ ->
                        paymentConfigurationManager
                    }
                    // Publishes the same update manager that the feature impl holds, so both share
                    // one instance.
                    serviceRegister.single(KeyTag(UpdateNotificationManager::class.java)) { _, _ -> updateManager }
                }
            }
        }

        /**
         * Forwards every argument unchanged to `initSdk`. After the first call that sets
         * `delegate`, repeat calls do nothing.
         */
        override fun internalInit(
            context: Context,
            serviceProvider: ServiceProvider,
            merchantConfig: MerchantConfig,
            authStateProvider: AuthStateProvider,
            locationInfoController: LocationInfoController,
            analytics: Analytics,
            appInfo: AppInfo,
            isSandbox: Boolean,
            loggingEnabled: Boolean,
            externalConfig: ExternalConfig?,
            serviceRegister: TorlatroGlobalContext.Initializer,
        ) {
            initSdk(
                context,
                serviceProvider,
                merchantConfig,
                authStateProvider,
                locationInfoController,
                analytics,
                appInfo,
                isSandbox,
                loggingEnabled,
                externalConfig,
                serviceRegister
            )
        }

        /**
         * Adapts the refunds callback to a continuation. Both success and failure resume normally
         * with a `RetrieveResult`, so a failed lookup comes back as a value and is not thrown.
         */
        private fun retrieveTransactionCallbackBuilder(
            continuation: CancellableContinuation<RetrieveResult>
        ): RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason> {
            return object : RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason> {
                override fun onSuccess(transactionPayload: CardPaymentPayload) {
                    continuation.resume(RetrieveResult.Completed(transactionPayload))
                }

                override fun onFailure(failureReason: RetrieveCardPaymentFailureReason) {
                    continuation.resume(RetrieveResult.Failed(failureReason))
                }
            }
        }

        /**
         * Only `Transaction` is handled here; it suspends until the refunds manager calls back.
         * Every other action goes to the interface's default `headless`.
         */
        override suspend fun headless(action: Action): Any? {
            if (action is CardReaderAction.Transaction) {
                // `refundsManager` is the getter below, so this throws
                // `CardReaderFeatureNotInitializedException` if init has not run.
                return suspendCancellableCoroutine<RetrieveResult> { continuation ->
                    refundsManager.retrieveCardPayment(
                        action.referenceId,
                        retrieveTransactionCallbackBuilder(continuation)
                    )
                }
            }
            return super.headless(action)
        }

        /**
         * Refund is the only action that asks for elevated authentication, scoped to `Refund`; the
         * others ask for `Granted(Payment)`. `Transaction` asks for no permissions, and `Settings`
         * does not ask for the network. For example, `Payment` off a terminal yields five entries
         * (network, auth, location permission, location feature, Bluetooth permission) and on a
         * terminal yields four. An unknown action yields an empty list.
         */
        @Suppress("CyclomaticComplexMethod")
        override fun requirements(action: Action): List<Prerequisite> {
            // On a Torlatro terminal, Bluetooth permission is never requested. `Payment` still needs
            // location on a terminal, while `Settings` and `DirectPair` drop it there.
            return when (action) {
                is CardReaderAction.Settings -> buildList {
                    add(Prerequisite.Authentication.Granted(Scope.Payment))
                    if (!Build.isTorlatroTerminal()) {
                        add(Prerequisite.Permission.Location)
                        add(Prerequisite.SystemFeature.Location)
                        add(Prerequisite.Permission.Bluetooth)
                    }
                }
                is CardReaderAction.Payment -> buildList {
                    add(Prerequisite.SystemFeature.Network)
                    add(Prerequisite.Authentication.Granted(Scope.Payment))
                    add(Prerequisite.Permission.Location)
                    add(Prerequisite.SystemFeature.Location)
                    if (!Build.isTorlatroTerminal()) {
                        add(Prerequisite.Permission.Bluetooth)
                    }
                }
                is CardReaderAction.Refund -> listOf(
                    Prerequisite.SystemFeature.Network,
                    Prerequisite.Authentication.Elevated(Scope.Refund),
                    Prerequisite.Permission.Location,
                    Prerequisite.SystemFeature.Location
                )
                is CardReaderAction.Transaction -> listOf(
                    Prerequisite.SystemFeature.Network,
                    Prerequisite.Authentication.Granted(Scope.Payment)
                )
                is CardReaderAction.DirectPair -> buildList {
                    add(Prerequisite.SystemFeature.Network)
                    add(Prerequisite.Authentication.Granted(Scope.Payment))
                    if (!Build.isTorlatroTerminal()) {
                        add(Prerequisite.Permission.Location)
                        add(Prerequisite.SystemFeature.Location)
                        add(Prerequisite.Permission.Bluetooth)
                    }
                }
                else -> emptyList()
            }
        }

        /**
         * A `DirectPair` action is valid only if the app-link check accepts its URI; every other
         * action is always valid.
         */
        override fun isActionValid(action: Action) = when (action) {
            is CardReaderAction.DirectPair -> isActionValid(action.uri)
            else -> true
        }

        /**
         * Returns a fragment for each known action and throws `AssertionError` otherwise, so the
         * shown branches never return null. For `DirectPair`, a URI that does not convert to
         * pairing data falls back to a plain `CardReadersActivity`.
         */
        override fun screen(action: Action): Fragment? {
            return when (action) {
                is CardReaderAction.Settings -> {
                    if (Build.isTorlatroTerminal()) {
                        TouchReaderInfoSettings()
                    } else {
                        CardReadersActivity()
                    }
                }

                is CardReaderAction.TippingSettings -> when (action.readerModel) {
                    // V1 and V2 readers share one fragment; V3 gets its own. Both receive the
                    // market URI and the refund-tip toggle flag.
                    ReaderModel.DatecsV1, ReaderModel.DatecsV2 -> TippingSettingsFragment.newInstance(
                        action.marketUri,
                        action.showRefundTipToggle
                    )

                    ReaderModel.DatecsV3 -> V3TippingSettingsFragment.newInstance(
                        action.marketUri,
                        action.showRefundTipToggle
                    )

                    // A touch reader is accepted only on a Torlatro terminal, and its fragment
                    // receives just the market URI. On any other device it throws like an
                    // unsupported model.
                    ReaderModel.DatecsTouchV1 -> if (Build.isTorlatroTerminal()) {
                        TerminalTippingSettingsFragment.newInstance(tippingSettingsMarketData = action.marketUri)
                    } else throw AssertionError("Invalid TippingSettings Action: $action")

                    else -> throw AssertionError("Invalid TippingSettings Action: $action")
                }

                is CardReaderAction.Payment -> CardPaymentActivity()
                is CardReaderAction.Refund -> RefundsActivity()
                is CardReaderAction.DirectPair -> action.uri.toAppLinkReaderPairData()
                    ?.let { CardReadersActivity.newInstance(it) }
                    ?: CardReadersActivity()
                else -> throw AssertionError("Action is not CardReaderAction: $action")
            }
        }

        /**
         * Must run before init, since it fills `networkModule`.
         */
        override fun setup(register: Register) {
            // Fails with `IllegalStateException` when the register is not a `ModuleStore`; passing
            // smart-casts it so `fetch` can be called.
            check(register is ModuleStore) { "Register is not implemented correctly." }
            val module = register.fetch(NetworkModule::class.java)
            // A null result from `fetch` also fails this `is` check, so `networkModule` is never
            // assigned null.
            check(module is NetworkModule) { "No module found for: ${NetworkModule::class.java}" }
            networkModule = module
        }

        /**
         * `Settings` picks the same screen as `screen`. `Payment` and `Refund` open the dev-mode
         * activities, and every other action, including `TippingSettings`, `DirectPair` and
         * `Transaction`, throws here.
         */
        override fun devModeScreen(action: Action): Fragment? {
            return when (action) {
                is CardReaderAction.Settings -> {
                    if (Build.isTorlatroTerminal()) {
                        TouchReaderInfoSettings()
                    } else {
                        CardReadersActivity()
                    }
                }
                is CardReaderAction.Payment -> DevModeCardPaymentActivity()
                is CardReaderAction.Refund -> DevModeCardRefundActivity()
                else -> throw AssertionError("Action is not CardReaderAction: $action")
            }
        }

        @Suppress("CyclomaticComplexMethod")
        override fun devModeRequirements(action: Action): List<Prerequisite> {
            // Off a terminal, dev-mode `Settings` also requires the Bluetooth system feature,
            // which the normal `requirements` does not. Dev-mode `Payment` and `Refund` require
            // nothing at all, not even authentication.
            return when (action) {
                is CardReaderAction.Settings -> {
                    buildList {
                        add(Prerequisite.Authentication.Granted(Scope.Payment))
                        if (!Build.isTorlatroTerminal()) {
                            add(Prerequisite.Permission.Location)
                            add(Prerequisite.SystemFeature.Location)
                            add(Prerequisite.Permission.Bluetooth)
                            add(Prerequisite.SystemFeature.Bluetooth)
                        }
                    }
                }

                is CardReaderAction.Payment -> {
                    emptyList()
                }
                is CardReaderAction.Refund -> {
                    emptyList()
                }
                else -> emptyList()
            }
        }

        /**
         * Each accessor reads the volatile `delegate` on every call and throws
         * `CardReaderFeatureNotInitializedException` until `initSdk` has set it.
         */
        override val refundsManager: RefundsManager
            get() = delegate?.refundsManager ?: throw CardReaderFeatureNotInitializedException()

        internal val transactionsManager: TransactionsManager
            get() = delegate?.transactionsManager ?: throw CardReaderFeatureNotInitializedException()

        val pairingManager: PairingManager
            get() = delegate?.pairingManager ?: throw CardReaderFeatureNotInitializedException()

        internal val readersManagerState: State<ReadersManager.State>
            get() = delegate?.readersManagerState ?: throw CardReaderFeatureNotInitializedException()

        /**
         * `start()` returns `Unit`, which is non-null, so the elvis branch throws only when
         * `delegate` is null.
         */
        override fun start() {
            delegate?.start() ?: throw CardReaderFeatureNotInitializedException()
        }

        /**
         * As with `start`, this throws only when the feature has not been initialised.
         */
        override fun stop() {
            delegate?.stop() ?: throw CardReaderFeatureNotInitializedException()
        }
    }
}
