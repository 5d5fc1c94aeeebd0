/*
 * Drives the online PIN step on Miura readers by watching each registered reader's state stream
 * and answering with commands sent back to the same reader. register ties a state observer to a
 * tag and subscribes it on the events loop, and forget removes and unsubscribes it. When a reader
 * reports CheckingOnlinePin or OnlinePinResponse, the observer picks the next command. Responses
 * are collected one at a time until every PIN command has an answer.
 */
package com.zalsavel.payments.android.payment.vendors.miura

import com.zalsavel.android.commons.state.StateObserver
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.payments.android.payment.vendors.miura.MiuraPinEntranceManager.Command
import com.zalsavel.payments.android.payment.vendors.miura.MiuraPinEntranceManager.State
import com.zalsavel.payments.android.readers.core.Reader
import com.zalsavel.payments.android.readers.core.ReaderModel
import com.zalsavel.payments.android.readers.core.ReaderState

class MiuraPinEntranceManagerImpl(
    private val eventsLoop: EventsLoop
) : MiuraPinEntranceManager {

    private val observers = LinkedHashMap<String, ReaderStateObserver>()

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        // Readers of other models are skipped, so a later forget with their tag finds nothing to
        // remove.
        if (model in listOf(ReaderModel.Miura, ReaderModel.MiuraContactless).not()) {
            return
        }

        // Only the map update is locked; the new observer is returned from the block and
        // subscribed after the lock is released.
        synchronized(this) {
            if (observers.containsKey(tag)) {
                // A duplicate tag throws and leaves the existing observer in place.
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            val readerStateObserver = ReaderStateObserver(reader)
            observers[tag] = readerStateObserver
            readerStateObserver
        }.register(eventsLoop)
    }

    override fun forget(tag: String) {
        synchronized(this) {
            // An unknown tag makes remove return null, so unregister is skipped.
            observers.remove(tag)
        }?.unregister()
    }

    class ReaderStateObserver(private val reader: Reader) {

        private val readerStateObserver = object : StateObserver<ReaderState> {
            override fun onNext(state: ReaderState) {
                // States other than the two matched here fall through and are ignored.
                when (state) {
                    is State.CheckingOnlinePin -> onCheckingOnlinePin(state)
                    is State.OnlinePinResponse -> onOnlinePinResponse(state)
                }
            }
        }

        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(readerStateObserver, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(readerStateObserver)
        }

        private fun onCheckingOnlinePin(state: State.CheckingOnlinePin) {
            // In the "onlinePin" context the commands are run one by one, starting with the first;
            // otherwise all commands are handed over for online authorisation at once
            if (state.transactionConfig.context == "onlinePin") {
                // Requires at least one command, since the first is read by index.
                reader.command(
                    Command.RunOnlinePinCommand(
                        state.transaction.id,
                        state.commands[0],
                        responses = emptyList()
                    )
                )
            } else {
                reader.command(
                    Command.RunOnlineAuth(
                        state.transaction.id,
                        state.commands,
                        state.transactionConfig
                    )
                )
            }
        }

        private fun onOnlinePinResponse(state: State.OnlinePinResponse) {
            // With three commands, the first response gives a size of 1, so the command at index 1
            // is sent next. After the third response, the size is 3, which equals the command
            // count, so OnlinePinDone is sent.
            val responses = state.responses + state.response
            if (responses.size < state.commands.size) {
                reader.command(
                    Command.RunOnlinePinCommand(
                        state.transaction.id,
                        state.commands[responses.size],
                        responses
                    )
                )
            } else {
                reader.command(Command.OnlinePinDone(state.transaction.id, responses))
            }
        }
    }
}
