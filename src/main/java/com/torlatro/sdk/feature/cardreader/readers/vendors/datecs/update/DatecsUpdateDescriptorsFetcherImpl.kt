/*
 * Watches the state of Datecs readers and drives the step that fetches software update descriptors
 * before an update runs. register creates one ReaderStateObserver per tag and attaches it to the
 * reader's state on the events loop, and forget detaches it. The observer reacts to two states. On
 * Fetch it decides whether an update is due and sends the SOFTWARE_UPDATE commands as a Batch. On
 * each Batch it runs the next command that has no result yet, and once every command has a result
 * it packages the RESET_DEVICE command, a network client and the results into a Preparing status.
 * The observers map is shared across calls and is only touched under a lock on this instance.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.update

import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.feature.cardreader.readers.R
import com.torlatro.sdk.feature.cardreader.readers.configuration.ReaderConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.ParametrisedCommand
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus

internal class DatecsUpdateDescriptorsFetcherImpl(
    private val networkModule: NetworkModule,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val updateDebugger: UpdateDebugger,
) : ReaderStateManager {

    /**
     * Keyed by reader tag and read or written only inside synchronized(this), so concurrent
     * register and forget calls see a consistent map.
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Only the four Datecs models get an observer; any other model returns without
        // registering, so a later forget on that tag finds nothing to remove.
        when (model) {
            ReaderModel.DatecsV1,
            ReaderModel.DatecsV2,
            ReaderModel.DatecsV3,
            ReaderModel.DatecsTouchV1 -> {
                // The duplicate check and the insert share one lock, so two registers with the
                // same tag cannot both succeed; a duplicate throws AssertionError instead of
                // replacing the observer, and attaching to reader state happens after the lock is
                // released.
                val observer = synchronized(this) {
                    if (observers.containsKey(tag)) throw AssertionError("Reader with tag '$tag' already registered")

                    val observer = ReaderStateObserver(networkModule, reader, translations, updateDebugger)
                    observers[tag] = observer
                    observer
                }

                observer.register(eventsLoop)
            }
            else -> return
        }
    }

    override fun forget(tag: String) {
        // Removal happens under the lock and unregistering happens outside it; an unknown tag
        // yields null and nothing is unregistered.
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    /**
     * Keeps no progress of its own between events; everything it needs, including the
     * configuration and accumulated results, arrives in each ReaderState.
     */
    class ReaderStateObserver(
        private val networkModule: NetworkModule,
        private val reader: Reader,
        private val translations: Translations,
        private val updateDebugger: UpdateDebugger,
    ) : StateObserver<ReaderState> {

        fun register(loop: EventsLoop) {
            // Events are delivered on the given loop, so onNext runs on that loop.
            reader.state.addObserver(this, loop)
        }

        fun unregister() {
            reader.state.removeObserver(this)
        }


        /**
         * Any other ReaderState is ignored.
         */
        override fun onNext(event: ReaderState) {
            when (event) {
                is DatecsUpdateDescriptorsFetcher.State.Fetch -> onFetch(event)
                is DatecsUpdateDescriptorsFetcher.State.Batch -> onBatch(event)
            }
        }

        private fun onFetch(event: DatecsUpdateDescriptorsFetcher.State.Fetch) {
            // The debug override is checked before the configuration is read, and it ends the
            // phase as UpToDate.
            if (updateDebugger.forceUpToDate()) { reader.command(DatecsUpdateDescriptorsFetcher.Command.Done(ReaderUpdateStatus.UpToDate)); return }

            // Only Available or Necessary continue; every other value ends the phase as UpToDate
            // without touching named commands.
            when (event.configuration.softwareUpdate) {
                ReaderSoftwareUpdate.Available, ReaderSoftwareUpdate.Necessary -> Unit
                else -> { reader.command(DatecsUpdateDescriptorsFetcher.Command.Done(ReaderUpdateStatus.UpToDate)); return }
            }

            val command = event.configuration.namedCommands["SOFTWARE_UPDATE"]

            // A missing named command and one with an empty list both fail with
            // EmptySoftwareUpdateCommand, carrying the translated reader_configuration_failed
            // text.
            if (command == null || command.commands.isEmpty()) {
                Log.readerUpdater.e("Missing software update named command")
                val error = translations.translate(Translations.LocaleSource.Account, R.string.reader_configuration_failed)
                reader.command(DatecsUpdateDescriptorsFetcher.Command.Failed(ReaderConfigurator.Error.EmptySoftwareUpdateCommand, error)); return
            }

            // The conversation context must travel with the batch, so a null context fails with
            // EmptyContext.
            val context = command.context ?: run {
                val error = translations.translate(Translations.LocaleSource.Account, R.string.reader_configuration_failed)
                reader.command(DatecsUpdateDescriptorsFetcher.Command.Failed(ReaderConfigurator.Error.EmptyContext, error)); return
            }

            // The reader answers with Batch states as results accumulate, which feeds onBatch.
            reader.command(DatecsUpdateDescriptorsFetcher.Command.Batch(context, command.commands))
        }

        /**
         * The result count acts as a cursor, so the next command's index equals the number of
         * results so far. For example, with 3 commands and 1 result it runs commands[1], and with
         * 3 results it moves on to the reset step.
         */
        private fun onBatch(event: DatecsUpdateDescriptorsFetcher.State.Batch) {
            // check if fetched less than expected
            if (event.results.size < event.commands.size) {
                // fetch next command current conversation
                val it = event.commands[event.results.size] as ParametrisedCommand
                reader.command(DatecsUpdateDescriptorsFetcher.Command.RunCommand(it.builder()))
                return
            }

            // success state, commands fetched. Proceed software update

            val command = event.configuration.namedCommands["RESET_DEVICE"]

            if (command == null || command.commands.isEmpty()) {
                Log.readerUpdater.e("Missing reset device named command")
                val error = translations.translate(Translations.LocaleSource.Account, R.string.reader_configuration_failed)
                reader.command(DatecsUpdateDescriptorsFetcher.Command.Failed(ReaderConfigurator.Error.EmptyResetDeviceCommand, error)); return
            }

            // More than one reset command throws instead of reporting Failed, so the reset step
            // assumes a single command.
            if (command.commands.size > 1) throw AssertionError("Enforced by backend that reset named command will always be only one command")

            // A new client for CardPayment with Payment scope is created each time a batch
            // completes and is handed to the updater inside the context.
            val networkClient = networkModule.createNetworkClient(Service.CardPayment, Scope.Payment)

            // Bundles the configuration timestamp, the conversation context carried by the batch,
            // the single reset command and the client.
            val reset = DatecsSoftwareUpdater.UpdateContext(
                event.configuration.timestamp,
                event.context,
                command.commands[0] as ParametrisedCommand,
                networkClient,
            )
            // The results of all fetched commands become the Preparing status, and Done hands
            // control on to the software updater.
            val status = DatecsSoftwareUpdater.Status.Preparing(event.results, reset)

            reader.command(DatecsUpdateDescriptorsFetcher.Command.Done(status))
        }
    }
}
