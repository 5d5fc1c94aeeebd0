/*
 * Fetches descriptors for Datecs readers by watching each registered reader's state and replying
 * with reader commands. Registering a tag creates one observer for the three Datecs models and
 * ignores every other model. When the final amount is known, the observer starts a batch from the
 * configuration's named command. It then runs the batch commands one at a time until every result
 * is in. The observers map is guarded by the instance lock, while adding and removing state
 * observers happens outside that lock.
 */
package com.torlatro.sdk.feature.cardreader.payment.vendors.datecs

import androidx.annotation.VisibleForTesting
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionReaderStates
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations

internal class DatecsDescriptorsFetcher(
    private val translations: Translations,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {
    private val observers = linkedMapOf<String, ReaderStateObserver>()

    /**
     * The entry is removed under the lock but unregistered outside it; an unknown tag gives null,
     * so nothing is unregistered.
     */
    override fun forget(tag: String) {
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        if (model != ReaderModel.DatecsV1
            && model != ReaderModel.DatecsV2
            && model != ReaderModel.DatecsTouchV1
        ) {
            return
        }

        val observer = synchronized(this) {
            // Registering a tag twice throws instead of replacing the observer, so forget must be
            // called first.
            if (tag in observers) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            ReaderStateObserver(reader, translations).also { observers[tag] = it }
        }

        observer.register(eventsLoop)
    }

    @VisibleForTesting
    class ReaderStateObserver(
        private val reader: Reader,
        private val translations: Translations
    ) {
        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                when (state) {
                    is TransactionReaderStates.HasFinalAmount -> onHasFinalAmount(state)
                    is DatecsDescriptorsFetcherStates.Batch -> onFetchDescriptorsBatch(state)
                }
            }
        }

        private fun onFetchDescriptorsBatch(state: DatecsDescriptorsFetcherStates.Batch) {
            // The count of results gathered so far is the index of the next command. For example,
            // with 3 commands and 1 result, commands[1] runs; with 3 results, the batch ends and
            // the results are handed over.
            val index = state.results.size

            if (index < state.commands.size) {
                val parametrisedCommand = state.commands[index]
                reader.command(DatecsDescriptorsFetcherCommands.RunCommand(parametrisedCommand.builder()))
            } else {
                reader.command(DatecsDescriptorsFetcherCommands.SetHasDescriptors(state.results))
            }
        }

        private fun onHasFinalAmount(state: TransactionReaderStates.HasFinalAmount) {
            // Without this named command the transaction fails with CantFetchDescriptors instead
            // of starting a batch.
            val parametrisedCommand = state.configuration.namedCommands["DESCRIPTORS_RESPONSE"]

            if (parametrisedCommand != null) {
                reader.command(
                    DatecsDescriptorsFetcherCommands.SetBatch(parametrisedCommand.commands)
                )
            } else {
                reader.command(
                    DatecsDescriptorsFetcherCommands.Failed(
                        TransactionFailureReason.CantFetchDescriptors(
                            translations
                        )
                    )
                )
            }
        }

        fun register(eventsLoop: EventsLoop) {
            // State updates reach the observer on the given events loop.
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }
    }
}
