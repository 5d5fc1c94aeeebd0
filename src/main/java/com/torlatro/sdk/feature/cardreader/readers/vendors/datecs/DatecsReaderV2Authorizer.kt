/*
 * Watches the state of every registered DatecsV2 reader and answers two states: Unauthorized gets
 * SetupEncryption with the keys stored for the reader's tag, or SetKeyIsNotValid when none are
 * stored, and VerifyKey gets a VerifyKey command. Each tag owns one observer in a map guarded by
 * synchronized(this); register adds and attaches it, forget removes and detaches it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import androidx.annotation.VisibleForTesting

import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderStateManager
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage

/**
 * Applies stored channel encryption keys to registered Datecs V2 readers and asks them to verify the key.
 *
 */
internal class DatecsReaderV2Authorizer(
    private val keysStorage: EncryptionKeysStorage,
    private val eventsLoop: EventsLoop
) : ReaderStateManager {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    /**
     * Removal happens under the lock and unregistering outside it; an unknown tag does nothing.
     */
    override fun forget(tag: String) {
        synchronized(this) {
            observers.remove(tag)
        }?.unregister()
    }

    override fun register(
        tag: String,
        model: ReaderModel,
        reader: Reader
    ) {

        // Other models get no observer, so a later forget finds no entry for them.
        if (model != ReaderModel.DatecsV2) {
            return
        }

        synchronized(this) {

            // A tag holds at most one observer; registering it again throws.
            if (observers.containsKey(tag)) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }

            ReaderStateObserver(tag, reader, keysStorage).also {
                observers[tag] = it
            }
        }.register(eventsLoop)
    }

    @VisibleForTesting
    internal class ReaderStateObserver(
        private val tag: String,
        private val reader: Reader,
        private val keysStorage: EncryptionKeysStorage
    ) : StateObserver<ReaderState> {

        private fun onChannelEncrypted(
            channelEncrypted: DatecsReader.State.VerifyKey
        ) {
            // Sends back the kcv of the encryption carried by the VerifyKey state.
            reader.command(DatecsReaderCommand.VerifyKey(channelEncrypted.encryption.kcv))
        }

        private fun onUnauthorized() {
            val encryption = keysStorage.encryption(tag)
            if (encryption != null) {
                reader.command(DatecsReaderCommand.SetupEncryption(encryption))
            } else {
                reader.command(DatecsReaderCommand.SetKeyIsNotValid)
            }
        }

        override fun onNext(next: ReaderState) {
            when (next) {
                is DatecsReader.State.Unauthorized -> onUnauthorized()
                is DatecsReader.State.VerifyKey -> onChannelEncrypted(next)
                else -> { /*do nothing */ }
            }
        }

        fun register(eventsLoop: EventsLoop) {
            reader.state.addObserver(this, eventsLoop)
        }

        fun unregister() {
            reader.state.removeObserver(this)
        }
    }
}
