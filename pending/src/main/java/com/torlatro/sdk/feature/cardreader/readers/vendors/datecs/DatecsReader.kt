package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsUpdateDescriptorsFetcher

public interface DatecsReader : Reader {
    /**
     * Each subclass overrides toString with its bare name only, so keys, nonces, cnValue and other
     * byte arrays held by a state never show up in a state's string form.
     */
    public sealed class State : ReaderState {
        object Invalid : State(), ReaderState.Invalid {
            override fun toString() = "Invalid"
        }

        object Initial : State(), ReaderState.Initial {
            override fun toString() = "Initial"
        }

        object Disconnecting : State(), ReaderState.Disconnecting {
            override fun toString() = "Disconnecting"
        }

        /**
         * Reported as ReaderState.Disconnecting, not as a separate reset category.
         * displayTextErrorStatus is null when no status accompanies the reset.
         */
        class Resetting(val displayTextErrorStatus: Int?) : State(), ReaderState.Disconnecting {
            override fun toString() = "Resetting"
        }

        object Disconnected : State(), ReaderState.Disconnected {
            override fun toString() = "Disconnected"
        }

        object AttachedToTransport : State(), ReaderState.Connecting {
            override fun toString() = "AttachedToTransport"
        }

        object Connecting : State(), ReaderState.Connecting {
            override fun toString() = "Connecting"
        }

        object FallingInSleep : State(), ReaderState.FallingInSleep {
            override fun toString() = "FallingInSleep"
        }

        /**
         * Shares the FallingInSleep category with FallingInSleep, so generic observers cannot tell
         * the two apart.
         */
        object DeepSleep : State(), ReaderState.FallingInSleep {
            override fun toString() = "DeepSleep"
        }

        /**
         * cnValue is internal here but public on WakingUp.
         */
        class Sleeping(internal val cnValue: ByteArray) : State(), ReaderState.Sleeping {
            override fun toString() = "Sleeping"
        }

        class WakingUp(val cnValue: ByteArray) : State(), ReaderState.WakingUp {
            override fun toString() = "WakingUp"
        }

        /**
         * Reported as ReaderState.WakingUp, like WakingUp. It carries wakeUpChain instead of
         * cnValue.
         */
        class AwaitingAwake(val wakeUpChain: ByteArray) : State(), ReaderState.WakingUp {
            override fun toString() = "AwaitingAwake"
        }

        object Unauthorized : State(), ReaderState.Connecting {
            override fun toString() = "Unauthorized"
        }

        /**
         * keyType is private, so only key can be read from this state.
         */
        class PairingStarted(private val keyType: Byte, val key: ByteArray) : State(), ReaderState.Connecting {
            override fun toString() = "PairingStarted"
        }

        class ConfirmShared(val confirm: ByteArray) : State(), ReaderState.Connecting {
            override fun toString() = "ConfirmShared"
        }

        class NonceShared(val nonce: ByteArray) : State(), ReaderState.Connecting {
            override fun toString() = "NonceShared"
        }

        /**
         * Reported as ReaderState.Invalid, like Invalid.
         */
        object InvalidKey : State(), ReaderState.Invalid {
            override fun toString() = "InvalidKey"
        }

        object DisplayingCheckValue : State(), ReaderState.Connecting {
            override fun toString() = "DisplayingCheckValue"
        }

        object CheckValueConfirmed : State(), ReaderState.Connecting {
            override fun toString() = "CheckValueConfirmed"
        }

        object CheckValueRejected : State(), ReaderState.Connecting {
            override fun toString() = "CheckValueRejected"
        }

        /**
         * Reported as Disconnecting, not Connecting, unlike the other check-value states.
         */
        object CheckValueTimeout : State(), ReaderState.Disconnecting {
            override fun toString() = "CheckValueTimeout"
        }

        /**
         * Reported as Disconnecting, while PairingFinished stays in Connecting.
         */
        object PairingFailed : State(), ReaderState.Disconnecting {
            override fun toString() = "PairingFailed"
        }

        object PairingFinished : State(), ReaderState.Connecting {
            override fun toString() = "PairingFinished"
        }

        class VerifyKey(val encryption: ChannelEncryption) : State(), ReaderState.Connecting {
            override fun toString() = "VerifyKey"
        }

        object ResetState : State(), ReaderState.Connecting {
            override fun toString() = "ResetState"
        }

        object Unknown : State(), ReaderState.Unknown {
            override fun toString() = "Unknown"
        }

        class NotConfigured(override val info: CardReaderInfo) : State(), ReaderState.NotConfigured {
            override fun toString() = "NotConfigured"
        }

        class ConfigurationStarting(
            override val info: CardReaderInfo,
            val message: String,
            val configurationContext: ReaderConfigurator.ConfigurationContext?,
        ) : State(), ReaderState.Configuring {
            override fun toString() = "ConfigurationStarting"
        }

        class ConfigurationStarted(
            override val info: CardReaderInfo,
            override val configurationContext: ReaderConfigurator.ConfigurationContext?,
        ) : State(), ReaderConfigurator.State.Started {
            override fun toString() = "ConfigurationStarted"
        }

        class ConfigurationBatch(
            override val info: CardReaderInfo,
            override val configurationContext: ReaderConfigurator.ConfigurationContext?,
            override val commands: List<Pair<Int, Command>>,
            override val results: List<Any>,
            override val context: String,
        ) : State(), ReaderConfigurator.State.Batch {
            override fun toString() = "ConfigurationBatch"
        }

        /**
         * Unlike the other configuration states, the context here is non-null, so a result can
         * only be built once a ConfigurationContext exists.
         */
        class ConfigurationResult(
            override val info: CardReaderInfo,
            override val configurationContext: ReaderConfigurator.ConfigurationContext,
            override val results: List<Any>,
            override val context: String,
        ) : State(), ReaderConfigurator.State.BatchResult {
            override fun toString() = "ConfigurationResult"
        }

        class ConfigurationCommunicationFinished(
            override val info: CardReaderInfo,
            override val namedCommands: Map<String, Command>,
            override val softwareUpdate: ReaderSoftwareUpdate,
            override val pinByPassSupport: PinByPassSupported,
        ) : State(), ReaderConfigurator.State.CommunicationFinished {
            override fun toString() = "ConfigurationCommunicationFinished"
        }

        /**
         * Does not extend State, so an exhaustive when over State does not reach it. Like the
         * other non-State classes below, it is matched only through the ReaderState or
         * ReaderConfigurator interface it implements.
         */
        class ConfigurationFailing(
            override val info: CardReaderInfo,
            val error: ReaderConfigurator.Error,
            val message: String,
        ) : ReaderState.Configuring {
            /**
             * Unlike the State subclasses, this string includes the error name, so two failing
             * states with different errors print differently.
             */
            override fun toString() = "ConfigurationFailing(${error.name})"
        }

        /**
         * Not a State subclass. It is seen only as ReaderConfigurator.State.Failed.
         */
        class ConfigurationFailed(
            override val info: CardReaderInfo,
            override val error: ReaderConfigurator.Error,
        ) : ReaderConfigurator.State.Failed {
            override fun toString() = "ConfigurationFailed(${error.name})"
        }

        /**
         * Not a State subclass. It is picked up through
         * DatecsUpdateDescriptorsFetcher.State.Fetch.
         */
        class FetchUpdateDescriptors(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration?,
        ) : DatecsUpdateDescriptorsFetcher.State.Fetch {
            override fun toString() = "FetchUpdateDescriptors"
        }

        class FetchUpdateDescriptorsBatch(
            override val info: CardReaderInfo,
            override val configuration: ReaderConfiguration?,
            override val commands: List<Pair<Int, Command>>,
            override val results: List<Any>,
            override val context: String,
        ) : DatecsUpdateDescriptorsFetcher.State.Batch {
            override fun toString() = "FetchUpdateDescriptorsBatch"
        }

        /**
         * Not a State subclass. It reports as ReaderState.Configuring, and the stats object is
         * carried along until Configured.
         */
        class FetchingBatteryStats(
            override val info: CardReaderInfo,
            val configuration: ReaderConfiguration?,
            val stats: CardReaderStats,
        ) : ReaderState.Configuring {
            override fun toString() = "FetchingBatteryStats"
        }

        class FetchingCardPresenceStats(
            override val info: CardReaderInfo,
            val configuration: ReaderConfiguration?,
            val stats: CardReaderStats,
        ) : ReaderState.Configuring {
            override fun toString() = "FetchingCardPresenceStats"
        }

        /**
         * This is the only state whose configuration is non-null, and it also requires stats.
         */
        class Configured(
            override val info: CardReaderInfo,
            override val stats: CardReaderStats,
            override val configuration: ReaderConfiguration,
        ) : State(), ReaderState.Configured {
            override fun toString() = "Configured"
        }
    }
}
