/*
 * Defines the commands and the status types that carry a Datecs reader software update through the
 * reader's state machine. The updater sends the commands to the reader, and the reader exposes a
 * status that the updater reads back. Preparing holds the reader's first responses. InProgress
 * holds the command list and the results collected so far, and its size ratio gives the progress.
 * Both statuses carry an UpdateContext, which keeps the session, the server context string, the
 * finalize command and the network client together for the whole update.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError

/**
 * A shared logger named "ReaderUpdater", created on first use; the updater derives per-tag loggers
 * from it.
 */
internal val Log.Companion.readerUpdater: Log by lazy { Log.get("ReaderUpdater") }

/**
 * The Datecs software update: the commands that its updater sends to a reader, the update status
 * that a reader carries, and the data of an ongoing update.
 */
internal interface DatecsSoftwareUpdater {
    /**
     * Requests that the updater passes to Reader.command; the reader acts on each one.
     */
    sealed class Command : ReaderCommand {
        class SetInProgress(
            val commands: List<ParametrisedCommand>,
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

    sealed class Status : ReaderUpdateStatus {
        /**
         * Progress is fixed at 0.0 here because no update commands are known yet, only the
         * reader's own responses.
         */
        class Preparing(
            val responses: List<ByteArray>,
            val context: UpdateContext
        ) : ReaderUpdateStatus.InProgress, Status() {
            override fun toString() = "Preparing"
            override val progress = 0.0
        }

        /**
         * The results list grows as the reader answers each command in order, so its size is the
         * index of the next command to run.
         */
        class InProgress(
            val results: List<ByteArray>,
            val commands: List<ParametrisedCommand>,
            val context: UpdateContext
        ) : Status(), ReaderUpdateStatus.InProgress {
            override fun toString() = "InProgress ${results.size}/${commands.size}"
            /**
             * This is a percentage, so 3 results out of 12 commands give 25.0. With an empty
             * command list the Double division is 0/0 and evaluates to NaN.
             */
            override val progress = (100.0 * results.size) / commands.size
        }
    }

    /**
     * Holds data about ongoing update
     */
    class UpdateContext constructor(
        val session: Long,
        val context: String,
        val finalizeCommand: ParametrisedCommand,
        val networkClient: NetworkClient,
    )
}
