/*
 * Declares the reader configuration contract: a ReaderStateManager that also exposes the current
 * chunk size. It defines the error codes, the commands exchanged during configuration and the
 * state types a reader reports while configuring. Every State interface extends
 * ReaderState.Configuring, so the analytics reporter receives all of them. Of these, only Started
 * and Failed change its state; it keeps the rest as they are.
 */
package com.torlatro.sdk.feature.cardreader.readers.configuration

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.feature.cardreader.readers.core.NamedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import kotlinx.coroutines.flow.StateFlow

internal interface ReaderConfigurator : ReaderStateManager {
    /**
     * Null until a size is known. The reporter reads it when a failure or finish is reduced and
     * adds a chunkSize key only when it is non-null.
     */
    val chunkSize: StateFlow<Int?>

    /**
     * The reporter writes error.toString(), which is the constant name, into the failure event.
     * Renaming a constant therefore changes the reported data.
     */
    enum class Error {
        EmptySoftwareUpdateCommand,
        EmptyResetDeviceCommand,
        EmptyResponse,
        BackendError,
        EmptyContext,
        EmptyPayload,
        UnsupportedConversation,
        NetworkError,
        AuthRequired,
        InvalidConfiguration
    }

    /**
     * The internal constructor means only code in this module can build one. Other code receives
     * it through Start or through the Started and BatchResult states.
     */
    class ConfigurationContext internal constructor(
        private val session: Long,
        val networkClient: NetworkClient,
    )

    /**
     * Each command's toString returns a fixed label without its payload. Only SetFailed adds
     * something, its error.
     */
    sealed class Command : ReaderCommand {
        class Start internal constructor(
            val message: String,
            val context: ConfigurationContext,
        ) : Command() {
            override fun toString(): String = "Configuration.Start"
        }

        /**
         * Batch and BatchResult both carry a context string, next to the builders and the raw byte
         * results respectively.
         */
        class Batch(
            val commands: List<ParametrisedCommand.Builder>,
            val context: String,
        ) : Command() {
            override fun toString(): String = "Configuration.Batch"
        }

        class BatchResult(
            val results: List<ByteArray>,
            val context: String,
        ) : Command() {
            override fun toString(): String = "Configuration.BatchResult"
        }

        class BatchCommand internal constructor(
            val command: ParametrisedCommand.Builder,
        ) : Command() {
            override fun toString(): String = "Configuration.BatchCommand"
        }

        class FinishCommunication(
            val namedCommands: Map<String, NamedCommand>,
            val softwareUpdate: ReaderSoftwareUpdate,
            val pinByPassSupport: PinByPassSupported,
        ) : Command() {
            override fun toString(): String = "Configuration.Finish"
        }

        /**
         * Carries the final ReaderConfiguration that marks configuration as done.
         */
        class SetDone internal constructor(
            val configuration: ReaderConfiguration,
        ) : Command() {
            override fun toString(): String = "Configuration.Done"
        }

        class SetFailed internal constructor(
            val error: Error,
            val message: String,
        ) : Command() {
            override fun toString(): String = "Configuration.Failed[$error]"
        }

        /**
         * This implements ReaderCommand directly, not Command. An is Command check, or a when over
         * the sealed Command, does not include it.
         */
        object SetNotConfigured : ReaderCommand {
            override fun toString(): String = "Configuration.NotConfigured"
        }
    }

    /**
     * The shown reporter checks these sub-interfaces with is tests. Any state a configurator emits
     * must implement one of them to be recognised.
     */
    interface State {
        /** Reader configuration has started */
        interface Started : ReaderState.Configuring {
            val configurationContext: ConfigurationContext
        }

        /** Reader configuration has failed */
        interface Failed : ReaderState.Configuring {
            val error: Error
        }

        /** Reader configuration: a batch of commands has been generated */
        interface Batch : ReaderState.Configuring {
            val commands: List<ParametrisedCommand.Builder>
            val context: String
            val results: List<ByteArray>
        }

        /** Reader configuration: a batch of commands result is available */
        interface BatchResult : ReaderState.Configuring {
            val configurationContext: ConfigurationContext
            val context: String
            val results: List<ByteArray>
        }

        /** SDK has completed communication phase, but the device has yet to be configured */
        interface CommunicationFinished : ReaderState.Configuring {
            val namedCommands: Map<String, NamedCommand>
            val softwareUpdate: ReaderSoftwareUpdate
            val pinByPassSupport: PinByPassSupported
        }
    }
}
