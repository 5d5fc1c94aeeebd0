/*
 * Declares the command and state types for a reader update step; the class has no members beyond
 * these nested types. Commands cover running a batch or one built command and ending with an
 * update status or a configurator error, while the states carry the reader configuration.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus

internal class DatecsUpdateDescriptorsFetcher internal constructor() {

    /**
     * Done and Failed each end the step, one with a status and one with an error and message.
     */
    sealed class Command : ReaderCommand {
        class Batch(val context: String, val commands: List<ParametrisedCommand>) : Command()
        class RunCommand(val command: ParametrisedCommand.Builder) : Command()
        class Done(val status: ReaderUpdateStatus) : Command()
        class Failed(val error: ReaderConfigurator.Error, val message: String) : Command()
    }

    interface State : ReaderState.Configuring {
        val configuration: ReaderConfiguration
        interface Fetch : State
        /**
         * Holds a context label, the batch's commands and the byte-array results collected so far.
         */
        interface Batch : State {
            val context: String
            val commands: List<ParametrisedCommand>
            val results: List<ByteArray>
        }
    }
}
