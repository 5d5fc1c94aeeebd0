/*
 * Drives the software update of Datecs readers by watching each registered reader's state and
 * answering with commands. The manager keeps one observer per tag in a map guarded by its own
 * lock, and only the four Datecs models get one. Each observer reacts to update states on the
 * events loop. In Preparing it reuses an update stored under the tag when its hash equals the
 * session, and otherwise fetches one from the server. It then walks the command list one result at
 * a time and sends the finalize command at the end. While rebooting it starts a timeout and
 * reports the results, and once the update is applying it cancels that timeout and asks the reader
 * to reconnect.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.network.Connection.Disconnected
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError.NetworkError
import com.torlatro.sdk.feature.cardreader.readers.storage.Update
import com.torlatro.sdk.feature.cardreader.readers.storage.UpdateStorage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.UpdateApplying
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.UpdateBatch
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.UpdateRebooting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.DatecsReader.State.UpdateStarted
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Command.RebootTimeout
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Command.Reconnect
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Command.Restart
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Command.RunCommand
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Command.SetBatch
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Command.SetFailed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Command.SetInProgress
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Command.SetRebooting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status.InProgress
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update.DatecsSoftwareUpdater.Status.Preparing
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import java.util.concurrent.TimeUnit

@Suppress("UNUSED_PARAMETER")
internal class DatecsSoftwareUpdaterImpl(
    private val storage: UpdateStorage,
    private val networkModule: NetworkModule,
    private val appInfo: AppInfo,
    private val platformInfo: PlatformInfo,
    private val locationInfo: LocationInfo,
    private val eventsLoop: EventsLoop,
) : ReaderStateManager {

    /**
     * Keyed by reader tag. It is read and written only inside synchronized(this), so register and
     * forget can run on different threads.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun forget(tag: String) {
        // The entry is removed under the lock, but unregister runs outside it. An unknown tag
        // yields null, and nothing happens.
        val observer = synchronized(this) {
            observers.remove(tag)
        }

        observer?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Models other than these four return without registering, so forget on such a tag does
        // nothing.
        if (model != ReaderModel.DatecsV3 && model != ReaderModel.DatecsV1 &&
            model != ReaderModel.DatecsV2 && model != ReaderModel.DatecsTouchV1
        ) return

        // A duplicate tag throws AssertionError and leaves the existing observer in place. A new
        // observer is stored before the lock is released.
        synchronized(this) {
            if (tag in observers) {
                throw AssertionError("Reader with tag '$tag' already registered")
            } else {
                ReaderStateObserver(
                    tag,
                    reader,
                    storage,
                    networkModule,
                    appInfo,
                    platformInfo,
                    locationInfo,
                    eventsLoop
                ).also { observers[tag] = it }
            }
        }.let {
            // The state observer is attached outside the lock.
            it.register()
        }
    }

    /**
     * Holds the update logic for one reader. It is active between register and unregister.
     */
    class ReaderStateObserver constructor(
        private val tag: String,
        private val reader: Reader,
        private val storage: UpdateStorage,
        private val networkModule: NetworkModule,
        private val appInfo: AppInfo,
        private val platformInfo: PlatformInfo,
        private val locationInfo: LocationInfo,
        private val eventsLoop: EventsLoop
    ) {
        private val logger = Log.readerUpdater.get(tag)

        /**
         * Task names carry the tag, so scheduling or cancelling them touches only this reader's
         * timers.
         */
        private val rebootTask = "reboot-task-$tag"
        private val batchDelayTask = "batch-delay-task-$tag"

        /**
         * Handlers run on eventsLoop, the loop passed to addObserver. States that are not about
         * the update are ignored.
         */
        private val readerStateObserver = StateObserver<ReaderState> { state ->
            when (state) {
                is UpdateStarted -> onStarted(state)
                is UpdateBatch -> onBatch(state)
                is UpdateRebooting -> onRebooting(state)
                is UpdateApplying -> onApplying(state)
                else -> Unit
            }
        }


        fun register() {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }

        private fun onStarted(readerState: UpdateStarted) {
            // An update status other than Preparing or InProgress at this point throws
            // AssertionError.
            when (val status = readerState.stats.updateStatus) {
                is Preparing -> onPreparing(readerState, status)
                is InProgress -> onInProgress()
                else -> throw AssertionError("Not expected status [$status] for current state $readerState")
            }
        }

        private fun onInProgress() {
            reader.command(SetBatch)
        }

        private fun onPreparing(readerState: UpdateStarted, status: DatecsSoftwareUpdater.Status.Preparing) {
            val context = status.context

            // The session number in decimal text is the hash, so session 42 matches a stored
            // Update whose hash is "42".
            val hash = context.session.toString()
            val update = storage.get(tag)

            // On a match, the stored commands and context string replace the server request. The
            // session, finalize command and client come from the reader's context.
            if (update != null && update.hash == hash) {
                DatecsSoftwareUpdater.UpdateContext(
                    context.session, update.context, context.finalizeCommand, context.networkClient,
                ).also {
                    reader.command(SetInProgress(update.commands, it))
                }
            } else {
                // With no connection, the update fails at once with NetworkError and no request is
                // made.
                if (networkModule.connection is Disconnected) {
                    reader.command(SetFailed(NetworkError))
                } else {
                    sendRequest(
                        context.networkClient,
                        context.createUpdateRequest(readerState.info.serial, status.responses),
                        FetchCallback(logger, ::onRequestSucceed, ::onRequestFailed, hash)
                    )
                }
            }
        }

        /**
         * This is an extension on UpdateContext, so the bare context inside it is the receiver's
         * context string. The serial and responses come from the reader.
         */
        private fun DatecsSoftwareUpdater.UpdateContext.createUpdateRequest(
            serial: String,
            responses: List<ByteArray>
        ): UpdateRequest {
            return UpdateRequest.Factory
                .create(appInfo, platformInfo, locationInfo.lastKnown)
                .context(context)
                .responses(responses)
                .protocolState("RESPONSE_FROM_READER")
                .serial(serial)
        }

        internal fun onRequestSucceed(update: Update) {
            // The update is stored under the tag before Restart is sent, so it is already there
            // when the reader runs the update again.
            storage.store(tag, update)

            reader.command(Restart)
        }

        internal fun onRequestFailed(e: UpdateReaderError) {
            reader.command(SetFailed(e))
        }

        private fun onRebooting(rebooting: UpdateRebooting) {
            val status = rebooting.stats.updateStatus

            if (status is InProgress) {
                // The reboot timeout is 120 seconds. onApplying cancels it, and if it fires first
                // the reader gets RebootTimeout.
                val timeout = 120L
                eventsLoop.schedule(rebootTask, timeout, TimeUnit.SECONDS) {
                    reader.command(RebootTimeout)
                }

                val connection = networkModule.connection
                // Without a connection the results report is skipped, but the timeout stays
                // scheduled.
                if (connection is Disconnected) return

                val context = status.context
                // The report sends all collected results with the same protocol state and endpoint
                // as the fetch. Its answer goes only to ReportCallback.
                UpdateRequest.Factory
                    .create(appInfo, platformInfo, locationInfo.lastKnown)
                    .context(context.context)
                    .responses(status.results)
                    .protocolState("RESPONSE_FROM_READER")
                    .serial(rebooting.info.serial)
                    .build()
                    .let { context.networkClient.request("datecs/readersoftware/update", it, ReportCallback(logger)) }
            } else {
                throw AssertionError("Not expected status [$status] for current state $rebooting")
            }
        }

        private fun onBatch(batch: UpdateBatch) {
            val updateStatus = batch.stats.updateStatus
            val inProgress = if (updateStatus is InProgress) updateStatus else {
                throw AssertionError("Not expected status [$updateStatus] for current state $batch")
            }

            // The results size picks the next command: with 3 results and 5 commands, commands[3]
            // runs, and with 5 results the finalize command is sent instead.
            val batchStart = inProgress.results.size
            val commands = inProgress.commands

            if (batchStart < commands.size) {
                val command = commands[batchStart] as ParametrisedCommand
                val builder = command.builder()
                // V2 readers get each command after a short delay
                if (batch.info.model == ReaderModel.DatecsV2) {
                    // Cancelling first leaves at most one pending delayed command for this reader,
                    // each 750 ms after the latest batch state.
                    eventsLoop.cancel(batchDelayTask)
                    eventsLoop.schedule(batchDelayTask, 750L, TimeUnit.MILLISECONDS) {
                        reader.command(RunCommand(builder))
                    }
                } else {
                    reader.command(RunCommand(builder))
                }
            } else {
                val finalizeCommand = inProgress.context.finalizeCommand
                val builder = finalizeCommand.builder()
                reader.command(SetRebooting(builder))
            }
        }

        private fun onApplying(applying: UpdateApplying) {
            // Applying means the reader came back from the reboot, so the timeout is dropped
            // before the reconnect.
            eventsLoop.cancel(rebootTask)
            reader.command(Reconnect)
        }

        private fun sendRequest(
            networkClient: NetworkClient,
            request: UpdateRequest,
            callback: NetworkClient.Callback
        ) {
            // The request is built here and goes to the update endpoint. The callback gets the
            // result.
            networkClient.request("datecs/readersoftware/update", request.build(), callback)
        }

    }
}
