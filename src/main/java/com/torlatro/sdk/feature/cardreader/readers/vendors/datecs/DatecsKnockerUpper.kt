/*
 * Answers the wake-up challenge of Datecs V2 and V3 readers. register attaches one observer per
 * tag to the reader's state on the events loop, and forget detaches it. When an observer sees
 * WakingUp, it encrypts the challenge with the key stored under its tag and sends the result back,
 * or reports an invalid key if no key is stored.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage

internal class DatecsKnockerUpper(
    private val keysStorage: EncryptionKeysStorage,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {
    /**
     * Keyed by reader tag and guarded by synchronized(this).
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun forget(tag: String) {
        // The observer is removed under the lock but unregistered outside it, so reader calls
        // never run while the lock is held. An unknown tag does nothing.
        val observer = synchronized(this) { observers.remove(tag) }

        observer?.unregister()
    }

    class ReaderStateObserver(
        private val tag: String,
        private val reader: Reader,
        private val keysStorage: EncryptionKeysStorage
    ) : StateObserver<ReaderState> {
        override fun onNext(state: ReaderState) {
            when (state) {
                is DatecsReader.State.WakingUp -> onWakingUp(state)
                else -> Unit
            }
        }

        private fun onWakingUp(state: DatecsReader.State.WakingUp) {
            val encryption = keysStorage.encryption(tag)
            // With no key stored for this tag, the reader is told the key is not valid instead of
            // getting a wake-up chain.
            if (encryption == null) {
                reader.command(DatecsReaderCommand.SetKeyIsNotValid)
                return
            }
            // The output has the same length as the challenge, so a 16-byte cnValue gives a
            // 16-byte chain.
            val encrypted = ByteArray(state.cnValue.size)
            // Encrypt the wake-up challenge into the output buffer, other arguments left at their defaults
            encryption.encrypt(state.cnValue, output = encrypted)
            reader.command(DatecsReaderCommand.SendWakeupChain(encrypted))
        }

        fun register(loop: EventsLoop) {
            reader.state.addObserver(this, loop)
        }

        fun unregister() {
            reader.state.removeObserver(this)
        }
    }

    override fun register(tag: String, model: ReaderModel, reader: Reader) {
        when (model) {
            // Only these two models get an observer; any other model is ignored, so forget later
            // finds nothing for its tag.
            ReaderModel.DatecsV3, ReaderModel.DatecsV2 -> {
                val observer = synchronized(this) {
                    // Registering the same tag again before forget is an error, not a replacement.
                    if (observers.containsKey(tag)) {
                        throw AssertionError("Reader with tag '$tag' already registered")
                    }
                    val observer = ReaderStateObserver(tag, reader, keysStorage)
                    this.observers[tag] = observer
                    observer
                }
                observer.register(eventsLoop)
            }
            else -> return
        }
    }

}
