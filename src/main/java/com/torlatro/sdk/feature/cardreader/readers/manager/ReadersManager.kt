/*
 * Declares the readers state machine, which takes Action values through action() and exposes its
 * current State, and builds its concrete implementation. create wires storage, a list of
 * ReaderStateManager instances, the transactions manager and three factories (readers, reader
 * state observers, pairing manager) into ReadersManagerImpl. Every component shares the one
 * readers events loop. The factories are lambdas, so readers, observers and the pairing manager
 * are built later, once a tag and reader info or the manager itself exist. After construction the
 * manager is injected back into the touch manager and, when present, the availability checker, so
 * those two calls must come last.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import android.content.Context
import android.os.PowerManager
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.analytics.Analytics
import com.torlatro.sdk.commons.state.asFlow
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.core.auth.AuthStateProvider
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.bluetooth.Bluetooth
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurationAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfiguratorImpl
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfiguratorStarter
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.create
import com.torlatro.sdk.feature.cardreader.readers.pairing.PairingManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.V3ReaderBetaFlagManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.V3ReaderBetaFlagManagerImpl
import com.torlatro.sdk.feature.cardreader.readers.storage.ReadersStorage
import com.torlatro.sdk.feature.cardreader.readers.storage.Storage
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderUpdateAnalyticsReporter
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsKnockerUpper
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReaderAuthorizer
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsSleepMonitor
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsStayAwakeMonitor
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderResetReporter
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.touchv1.DatecsReaderTouchV1Manager
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdaterImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcherImpl
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.UpdateDebugger
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManagerAnalytics
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.Platform

/**
 * Class that aggregates [Reader]s, preserve observers and emits new states
 */
internal interface ReadersManager {

    /**
     * current state of this state machine
     */
    val state: com.torlatro.sdk.commons.state.State<State>

    /**
     * implementation of [PairingManager] that provides capabilities for pairing readers
     */
    val pairingManager: PairingManager

    /**
     * implementation of [TransactionsManager] that controls all transactions on all readers
     */
    val transactionsManager: TransactionsManager

    /**
     * implementation of [PaymentsAccessibilityManager] that controls all accessibility features
     */
    val paymentAccessibilityManager: PaymentsAccessibilityManager

    /**
     * pass [Action]s to drive state machine
     */
    fun action(action: Action)

    /**
     * actions pattern, to define what actions can we pass to drive State Machine
     */
    sealed class Action {
        /**
         * Start monitoring all readers
         */
        object Start : Action() {
            override fun toString(): String = "Start"
        }

        /**
         * Stop monitoring all readers
         */
        object Stop : Action() {
            override fun toString(): String = "Stop"
        }

        /**
         * Save (pair) discovered reader
         */
        class Save(val tag: String, val info: CardReaderInfo, val reader: Reader) : Action() {
            /**
             * Returns only the action name, so the tag, reader info and reader carried by this
             * action never appear in its string form.
             */
            override fun toString(): String = "Save"
        }

        /**
         * Forget stored (paired) reader
         */
        class Forget(val tag: String) : Action() {
            override fun toString(): String = "Forget"
        }

        /**
         * Trigger state re-check for specified by [state]
         */
        class ReaderStateChanged(val state: CardReaderState) : Action() {
            override fun toString(): String = "ReaderStateChanged"
        }

        /**
         * User profile changed
         */
        class ProfileStateChanged(val user: UserConfig?) : Action() {
            /**
             * This is the only action whose user may be null; RestoreReaders and the user-carrying
             * states all require a non-null UserConfig.
             */
            override fun toString(): String = "ProfileStateChanged"
        }

        /**
         * Restore observers based on list of readers/tags from storage
         */
        class RestoreReaders(val readers: List<Pair<String, CardReaderInfo>>, val user: UserConfig) : Action() {
            /**
             * The list holds the reader tags and infos read from storage, and observers are rebuilt
             * for each of them.
             */
            override fun toString(): String = "RestoreReaders"
        }
    }

    /**
     * possible states for this state machine
     */
    sealed class State {
        /**
         * Only Initial and NoUserProfile carry no UserConfig; every other state keeps the user it
         * was entered with.
         */
        object Initial : State() {
            override fun toString(): String = "Initial"
        }

        class Paused(internal val user: UserConfig) : State() {
            override fun toString(): String = "Paused"
        }

        class Loading(internal val user: UserConfig) : State() {
            override fun toString(): String = "Loading"
        }

        object NoUserProfile : State() {
            override fun toString(): String = "NoUserProfile"
        }

        class Empty(internal val user: UserConfig) : State() {
            override fun toString(): String = "Empty"
        }

        /**
         * This is the only state that holds reader states and their observers; observers are keyed
         * by string and are internal, so outside the module only user and readers are visible.
         */
        class HasReaders(
            val user: UserConfig,
            val readers: List<CardReaderState>,
            internal val observers: Map<String, CardReaderStateObserver>,
        ) : State() {
            override fun toString(): String = "HasReaders"
        }
    }

    companion object {
        /**
         * Each call runs every factory below again; only the events loop is a shared lazily
         * created instance.
         */
        fun create(
            context: Context,
            bluetooth: Bluetooth,
            networkModule: NetworkModule,
            info: AppInfo,
            merchantConfig: MerchantConfig,
            authStateProvider: AuthStateProvider,
            analytics: Analytics,
            translations: Translations,
            locationInfo: LocationInfo,
        ): ReadersManager {
            // Every component below receives this same loop, which is created on first access and
            // reused afterwards.
            val eventsLoop = EventsLoop.readers
            val touchV1Manager = DatecsReaderTouchV1Manager.create(context, analytics, eventsLoop)
            // This is read once here; it decides whether a connection availability checker is
            // built, which changes what the transactions and pairing managers receive.
            val isTouchHardware = touchV1Manager.info.isDatecsReaderTouchHardware
            // The power service is cast to PowerManager for the stay-awake monitor.
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Storage is created for this device id; its configuration, encryptionKeys, update and
            // readers parts go to different components below.
            val storage = Storage.create(context, info.deviceId)
            val readerConfigurator = ReaderConfiguratorImpl(
                storage.configuration,
                networkModule,
                info,
                Platform,
                locationInfo,
                merchantConfig.userConfigState,
                translations,
                eventsLoop,
            )
            // The authorizer, the knocker-upper and the pairing manager all share
            // storage.encryptionKeys.
            val authorizer = DatecsReaderAuthorizer(storage.encryptionKeys, eventsLoop)
            val configuratorStarter = ReaderConfiguratorStarter(networkModule, eventsLoop)
            val knockerUpper = DatecsKnockerUpper(storage.encryptionKeys, eventsLoop)
            val descriptorsFetcher = DatecsUpdateDescriptorsFetcherImpl(
                networkModule,
                translations,
                eventsLoop,
                UpdateDebugger.updateDebugger,
            )
            val softwareUpdater = DatecsSoftwareUpdaterImpl(
                storage.update,
                networkModule,
                info,
                Platform.info,
                locationInfo,
                eventsLoop,
            )
            val sleepMonitor = DatecsSleepMonitor(eventsLoop)
            val stayAwakeMonitor = DatecsStayAwakeMonitor(powerManager, eventsLoop)
            val configurationReporter = ReaderConfigurationAnalyticsReporter(
                readerConfigurator,
                analytics,
                eventsLoop,
                info,
                Platform.clock,
            )
            // The list is mutable because the transactions manager contributes more state managers
            // further down; the implementation receives it in insertion order, with these ten
            // first.
            val stateManagers = mutableListOf<ReaderStateManager>(
                authorizer,
                readerConfigurator,
                configuratorStarter,
                knockerUpper,
                descriptorsFetcher,
                softwareUpdater,
                sleepMonitor,
                stayAwakeMonitor,
                configurationReporter,
                ReaderResetReporter(analytics, eventsLoop, info),
            )
            // This user config state is shared by every reader, the pairing manager, USB setup and
            // the manager itself.
            val userConfig = merchantConfig.userConfigState
            // One beta-flag manager instance is shared by the available-readers holder, pairing
            // and the manager implementation, so they all read the same flag.
            val v3ReaderBetaFlagManager: V3ReaderBetaFlagManager = V3ReaderBetaFlagManagerImpl()
            val availableReadersHolder = AvailableReadersHolder.create(v3ReaderBetaFlagManager)
            // Touch hardware has no connection availability checks
            val availabilityChecker = if (!isTouchHardware) {
                // For touch hardware this stays null, and both the transactions manager and the
                // pairing manager then receive null.
                ReaderConnectionAvailabilityCheckerImpl(eventsLoop, bluetooth)
            } else {
                null
            }
            // It is created before the reader, observer and pairing factories because each of them
            // captures it.
            val transactionsManager = TransactionsManager.create(
                context,
                networkModule,
                info,
                locationInfo,
                merchantConfig,
                analytics,
                translations,
                availableReadersHolder,
                availabilityChecker,
                touchV1Manager.transactionAccessibilityFactory,
            )
            // This has to run after the transactions manager exists, since that manager supplies
            // its own state managers; build-specific managers get the shared loop and storage.
            stateManagers.addAll(
                transactionsManager.stateManagers + BuildSpecificStateManagers.INSTANCE.list(eventsLoop, storage),
            )
            val usbManager = UsbManager.create(context)
            // This is called once per tag and reader info pair; every reader built this way shares
            // the touch manager, Bluetooth, USB manager and transactions manager.
            val readersFactory = { tag: String, readerInfo: CardReaderInfo ->
                Reader.create(touchV1Manager, bluetooth, tag, readerInfo, userConfig, usbManager, transactionsManager)
            }
            // Each observer gets its own update analytics reporter tied to the reader it watches,
            // plus the shared storage.readers and transactions manager.
            val readerObserversFactory = { tag: String, readerInfo: CardReaderInfo, reader: Reader ->
                val updateReporter = ReaderUpdateAnalyticsReporter(analytics, context, reader)
                CardReaderStateObserver.create(
                    tag,
                    readerInfo,
                    reader,
                    storage.readers,
                    translations,
                    updateReporter,
                    eventsLoop,
                    transactionsManager,
                )
            }
            // A factory that takes the manager breaks the circular dependency: the pairing manager
            // needs the manager, which does not exist until it is constructed below.
            val pairingManagerFactory = { manager: ReadersManager ->
                PairingManager.create(
                    manager,
                    analytics,
                    storage.encryptionKeys,
                    bluetooth,
                    userConfig,
                    eventsLoop,
                    availabilityChecker,
                    usbManager,
                    v3ReaderBetaFlagManager,
                    transactionsManager,
                )
            }
            // These USB calls run at creation time as side effects, before the manager exists; the
            // USB analytics is started immediately.
            UsbFeatureManager.Companion_2.onUserConfigReady(context, userConfig)
            UsbManagerAnalytics.Companion_2.create(usbManager, analytics).start()
            val readersStorage: ReadersStorage = storage.readers
            val accessibilityManager = touchV1Manager.accessibilityManager
            val readersManager = ReadersManagerImpl(
                stateManagers,
                transactionsManager,
                availableReadersHolder,
                accessibilityManager,
                readersStorage,
                readersFactory,
                readerObserversFactory,
                pairingManagerFactory,
                userConfig,
                eventsLoop,
                v3ReaderBetaFlagManager,
            )
            // Injection must follow construction, since the touch manager needs the manager built
            // just above.
            touchV1Manager.inject(readersManager, transactionsManager)
            // The checker observes the manager's state as a flow on the shared loop; with touch
            // hardware there is no checker and this line does nothing.
            availabilityChecker?.onReadersManagerStateReady(readersManager.state.asFlow(eventsLoop))
            return readersManager
        }
    }
}
