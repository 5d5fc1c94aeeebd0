package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError

/**
 * Commands handled by the software updater. The object variants carry no data, so only their type
 * matters.
 */
internal sealed class Command : ReaderCommand {
        class SetInProgress(
            val commands: List<ParametrisedCommand.Builder>,
            val context: UpdateContext
        ) : Command()

        object SetBatch : Command()
        class SetRebooting(val command: ParametrisedCommand.Builder) : Command()
        object Reconnect : Command()
        object Restart : Command()
        object RebootTimeout : Command()
        class SetFailed(val error: UpdateReaderError) : Command()
        class RunCommand(val command: ParametrisedCommand.Builder) : Command()
    }
