package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus

/**
 * Commands for the descriptor fetch: a batch of commands with its context, one command to run, a
 * final status, or a failure with message.
 */
internal sealed class Command : ReaderCommand {
    class Batch(val context: String, val commands: List<Any>) : Command()

    class RunCommand(val command: ParametrisedCommand.Builder) : Command()
    class Done(val status: ReaderUpdateStatus) : Command()
    class Failed(val error: ReaderConfigurator.Error, val message: String) : Command()
}
