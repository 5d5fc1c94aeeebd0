/*
 * Defines the card reader manager's contract, with an observable State, the Action events it
 * accepts, and access to the pairing, accessibility and transactions managers. create does all the
 * wiring. It builds the Touch V1 manager first, because its hardware info selects which
 * requirement checkers the transactions and pairing code receive. It then gathers the state
 * managers, storages and factories for readers, observers and the pairing manager, and hands them
 * to ReadersManagerImpl. Finally it injects that implementation back into the Touch V1 manager.
 */
package com.zalsavel.payments.android.readers.manager

import android.content.Context
import android.os.PowerManager
import com.zalsavel.android.auth.model.UserConfig
import com.zalsavel.android.commons.network.Network
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.commons.util.Platform
import com.zalsavel.payments.android.analytics.Analytics
import com.zalsavel.payments.android.bluetooth.Bluetooth
import com.zalsavel.payments.android.core.AppInfo
import com.zalsavel.payments.android.core.LocationInfo
import com.zalsavel.payments.android.payment.TransactionsManager
import com.zalsavel.payments.android.payment.accessibility.PaymentsAccessibilityManager
import com.zalsavel.payments.android.readers.CardReaderState
import com.zalsavel.payments.android.readers.configuration.ReaderConfigurationAnalyticsReporter
import com.zalsavel.payments.android.readers.configuration.ReaderConfiguratorImpl
import com.zalsavel.payments.android.readers.configuration.ReaderConfiguratorStarter
import com.zalsavel.payments.android.readers.core.CardReaderInfo
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderStateManager
import com.zalsavel.payments.android.readers.core.Requirement
import com.zalsavel.payments.android.readers.core.RequirementsChecker
import com.zalsavel.payments.android.readers.core.Translations
import com.zalsavel.payments.android.readers.core.toFiltered
import com.zalsavel.payments.android.readers.pairing.PairingManager
import com.zalsavel.payments.android.readers.storage.Storage
import com.zalsavel.payments.android.readers.vendors.datecs.DatecsKnockerUpper
import com.zalsavel.payments.android.readers.vendors.datecs.DatecsReaderV2Authorizer
import com.zalsavel.payments.android.readers.vendors.datecs.DatecsSleepMonitor
import com.zalsavel.payments.android.readers.vendors.datecs.DatecsStayAwakeMonitor
import com.zalsavel.payments.android.readers.vendors.datecs.touchv1.DatecsReaderTouchV1Manager
import com.zalsavel.payments.android.readers.vendors.datecs.update.DatecsSoftwareUpdaterImpl
import com.zalsavel.payments.android.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcherImpl
import com.torlatro.android.sdk.core.auth.AuthProvider
import com.torlatro.android.sdk.core.auth.AuthStateProvider
import com.torlatro.android.sdk.core.auth.MerchantConfig

/**
 * All input arrives through action, and all output goes out through state; which State follows a
 * given Action is decided by the implementation.
 */
interface ReadersManager {

    val state: com.zalsavel.android.commons.state.State<State>

    val pairingManager: PairingManager

    val paymentAccessibilityManager: PaymentsAccessibilityManager

    val transactionsManager: TransactionsManager

    fun action(action: Action)

    /**
     * Each toString returns only the case name, so payloads such as tags, reader info or user
     * config never appear when an Action is logged.
     */
    sealed class Action {
        object Start : Action() {
            override fun toString(): String {
                return "Start"
            }
        }

        object Stop : Action() {
            override fun toString(): String {
                return "Stop"
            }
        }

        // Carries the tag together with the already created Reader and its info, so the
        // implementation does not have to build the reader itself.
        class Save(val tag: String, val info: CardReaderInfo, val reader: Reader) : Action() {
            override fun toString(): String {
                return "Save"
            }
        }

        class Forget(val tag: String) : Action() {
            override fun toString(): String {
                return "Forget"
            }
        }

        class ReaderStateChanged(val state: CardReaderState) : Action() {
            override fun toString(): String {
                return "ReaderStateChanged"
            }
        }

        class ProfileStateChanged(val user: UserConfig) : Action() {
            override fun toString(): String {
                return "ProfileStateChanged"
            }
        }

        // Each pair couples a String with its CardReaderInfo, matching the two arguments the
        // readers factory in create takes.
        class RestoreReaders(val readers: List<Pair<String, CardReaderInfo>>, val user: UserConfig) : Action() {
            override fun toString(): String {
                return "RestoreReaders"
            }
        }
    }

    /**
     * Every case except Initial and NoUserProfile holds the UserConfig. HasReaders also exposes
     * that config and its reader list publicly, while the other cases keep user internal.
     */
    sealed class State {
        object Initial : State() {
            override fun toString(): String {
                return "Initial"
            }
        }

        class Paused(internal val user: UserConfig) : State() {
            override fun toString(): String {
                return "Paused"
            }
        }

        class Loading(internal val user: UserConfig) : State() {
            override fun toString(): String {
                return "Loading"
            }
        }

        class Empty(internal val user: UserConfig) : State() {
            override fun toString(): String {
                return "Empty"
            }
        }

        /**
         * observers is internal and keyed by String, alongside the public readers list of
         * CardReaderState values.
         */
        class HasReaders(val user: UserConfig,
                         val readers: List<CardReaderState>,
                         internal val observers: Map<String, CardReaderStateObserver>) : State() {
            override fun toString(): String {
                return "HasReaders"
            }
        }

        object NoUserProfile : State() {
            override fun toString(): String {
                return "NoUserProfile"
            }
        }
    }

    companion object {
        fun create(
            context: Context,
            bluetooth: Bluetooth,
            network: Network,
            appInfo: AppInfo,
            authProvider: AuthProvider,
            merchantConfig: MerchantConfig,
            authStateProvider: AuthStateProvider,
            analytics: Analytics,
            translations: Translations,
            locationInfo: LocationInfo
        ): ReadersManager {

            // This one value is passed to the checkers, to the Touch V1 manager, to each state
            // manager listed below, to the observer and pairing factories and to
            // ReadersManagerImpl.
            val readerState = EventsLoop.readers

            // Built before everything else because its info decides both checkers below, and its
            // accessibility factory, reader creation and accessibility manager are used later.
            val touchV1Manager = DatecsReaderTouchV1Manager.create(context, analytics, readerState)
            val checker = RequirementsChecker.create(
                merchantConfig,
                locationInfo,
                bluetooth,
                readerState
            )

            // Touch hardware only checks a subset of the requirements
            val touchV1Checker = if (touchV1Manager.info.isDatecsReaderTouchHardware) {
                // touchV1Checker goes to TransactionsManager, so on Touch hardware transactions
                // are gated only by the three listed requirements.
                checker.toFiltered(
                    listOf(
                        Requirement.Authentication,
                        Requirement.FineLocationPermission,
                        Requirement.LocationEnabled
                    ),
                    readerState
                )
            } else {
                // Off Touch hardware, touchV1Checker and otherChecker are the same unfiltered
                // checker instance.
                checker
            }

            // otherChecker is used only by the pairing manager factory; on Touch hardware it is
            // narrowed to Authentication alone.
            val otherChecker = if (touchV1Manager.info.isDatecsReaderTouchHardware) {
                checker.toFiltered(
                    listOf(Requirement.Authentication),
                    readerState
                )
            } else {
                checker
            }

            // PowerManager is used only by DatecsStayAwakeMonitor.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

            // A single storage bundle is split by role. encryptionKeys goes to both the authorizer
            // and the knocker-upper, configuration and update go to their managers, readers goes
            // to ReadersManagerImpl, and the whole bundle goes to observers and pairing.
            val storages = Storage.create(context, appInfo.deviceId)
            // The list is mutable because TransactionsManager's own state managers are appended to
            // it before ReadersManagerImpl receives it.
            val stateManagers = mutableListOf<ReaderStateManager>(
                //datecs readers
                DatecsReaderV2Authorizer(storages.encryptionKeys, readerState), //creds
                ReaderConfiguratorImpl(
                    storages.configuration, //configurations
                    network,
                    appInfo,
                    Platform,
                    locationInfo,
                    merchantConfig.userConfigState,
                    translations,
                    readerState
                ),
                ReaderConfiguratorStarter(network, readerState),
                DatecsKnockerUpper(storages.encryptionKeys, readerState), //creds

                //datecs V2 updater
                DatecsUpdateDescriptorsFetcherImpl(network, translations, readerState),
                DatecsSoftwareUpdaterImpl(
                    storages.update,
                    network,
                    appInfo,
                    Platform.info,
                    locationInfo,
                    authStateProvider.authState,
                    readerState
                ),

                //keepawake
                DatecsSleepMonitor(readerState), //power
                DatecsStayAwakeMonitor(powerManager, readerState), //power
                ReaderConfigurationAnalyticsReporter(analytics, readerState, appInfo)
            )

            val userConfigState = merchantConfig.userConfigState
            // The same holder instance goes to TransactionsManager and to ReadersManagerImpl, so
            // both work from one set of available readers.
            val readersHolder = AvailableReadersHolder.create()
            // TransactionsManager must exist before ReadersManagerImpl is built, because also adds
            // its state managers to the list that ReadersManagerImpl receives.
            val transactionsManager = TransactionsManager.create(
                context, network, appInfo,
                locationInfo, authStateProvider,
                merchantConfig, analytics,
                translations,
                readersHolder,
                touchV1Checker,
                touchV1Manager.transactionAccessibilityFactory
            ).also { stateManagers.addAll(it.stateManagers) }

            // These are passed as lambdas, so readers and their observers are created later by
            // ReadersManagerImpl, once per tag it handles, rather than here.
            val readersFactory = { tag: String, info: CardReaderInfo ->
                touchV1Manager.createReader(tag, info, bluetooth)
            }
            val readerObserversFactory = { tag: String, reader: Reader ->
                CardReaderStateObserver.create(tag, reader, analytics, context, storages, translations, readerState)
            }
            // Each invocation builds a fresh PairingManager; when and how often it is called is
            // left to ReadersManagerImpl.
            val pairingManagerFactory = {
                PairingManager.create(analytics, otherChecker, storages, bluetooth, userConfigState, readerState)
            }

            val platformManager = ReadersManagerImpl(
                stateManagers,
                transactionsManager,
                readersHolder,
                touchV1Manager.accessibilityManager,
                storages.readers,
                readersFactory,
                readerObserversFactory,
                pairingManagerFactory,
                userConfigState,
                readerState
            )
            // Injected after construction because touchV1Manager was created before
            // ReadersManagerImpl and TransactionsManager existed, and it now receives both.
            touchV1Manager.inject(platformManager, transactionsManager)
            return platformManager
        }
    }
}
