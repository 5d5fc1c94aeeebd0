/*
 * Bonds a Datecs card reader through a single-use state machine. It connects, runs a key exchange
 * with the secret generator from the keys storage, has the code confirmed, stores the resulting
 * secret, enables encryption, fetches the reader info and then saves the reader through the
 * manager. Every action is reduced into the internal State, and each transition calls mutate,
 * which sends the reader command for the new state and publishes a coarser ReaderBonder.State. The
 * reader state observer, added on entering Connecting, turns reader states back into actions until
 * the bonder leaves the states that hold a reader.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder.Error
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage

/**
 * One instance drives one bonding attempt: tag names the stored key and the saved reader, and
 * readerFactory is called once, on Start.
 */
internal class ReaderBonderV2(
    private val manager: ReadersManager,
    private val keysStorage: EncryptionKeysStorage,
    private val eventsLoop: EventsLoop,
    private val tag: String,
    private val readerFactory: () -> Reader,
    state: State = State.Initial
) : ReaderBonder {

    /**
     * Created once per bonder and shared by every step, so the public key, confirm value, nonce
     * and secret all come from the same exchange.
     */
    private val secretGenerator = keysStorage.secretGenerator()

    /**
     * mutate is passed as the change callback with the old and new internal state, so every
     * transition made through update sends its commands before the public state changes.
     */
    private val stateInternal =
        MutableState.create(state, ::mutate)

    /**
     * Starts at Initial whatever state the constructor gets, and changes only at the end of
     * mutate.
     */
    override val state = MutableState.create<ReaderBonder.State>(ReaderBonder.State.Initial)

    // Sends the reader commands that belong to entering a new state and publishes the public state
    private fun mutate(oldState: State, newState: State) {
        // Only the first matching branch runs, and each fires only when entering that kind of
        // state from a different kind, so staying in Done or Failed never re-sends a command or
        // repeats Save.
        when {
            // The observer is added before Connect is sent, so the reader states caused by
            // connecting reach the bonder.
            oldState !is State.Connecting && newState is State.Connecting -> {
                newState.reader.state.addObserver(readerStateObserver, eventsLoop)
                newState.reader.command(ManagerReaderCommand.Connect)
            }
            oldState !is State.StartingPairing && newState is State.StartingPairing -> {
                newState.reader.command(DatecsReaderCommand.StartPairing(secretGenerator.publicKey))
            }
            oldState !is State.SharingConfirm && newState is State.SharingConfirm -> {
                // A rejected remote key is not turned into Failed here, because this runs inside
                // the update of stateInternal; posting reduces Action.Failed on the loop
                // afterwards, and SharingConfirm accepts it.
                if (secretGenerator.remotePublicKey(newState.key)) {
                    newState.reader.command(DatecsReaderCommand.ShareConfirm(secretGenerator.confirmValue()))
                } else {
                    post(Action.Failed(Error.InvalidPublicKey))
                }
            }
            oldState !is State.SharingNonce && newState is State.SharingNonce -> {
                // The result of remoteConfirmValue is not checked here; the nonce check on
                // entering StartingCodeComparison is where the exchange is validated.
                secretGenerator.remoteConfirmValue(newState.confirm)
                newState.reader.command(DatecsReaderCommand.ShareNonce(secretGenerator.nonce))
            }
            oldState !is State.StartingCodeComparison && newState is State.StartingCodeComparison -> {
                // If validation fails, the posted Failed(InvalidNonce) is later accepted by the
                // StartingCodeComparison reducer, which moves the bonder to Failed.
                if (secretGenerator.validate(newState.nonce)) {
                    newState.reader.command(DatecsReaderCommand.DisplayCheckValue)
                } else {
                    post(Action.Failed(Error.InvalidNonce))
                }
            }
            oldState !is State.Finalizing && newState is State.Finalizing -> {
                // The first argument is always true here, and the key check value from the
                // generator goes with it.
                newState.reader.command(DatecsReaderCommand.FinalizeBonding(true, secretGenerator.secretKCV()))
            }
            oldState !is State.SetEncryption && newState is State.SetEncryption -> {
                // The secret is added under tag before encryption(tag) is read back with the same
                // tag; if that read returns null, the posted Failed(NoEncryption) is handled by
                // the SetEncryption reducer.
                keysStorage.add(tag, secretGenerator.secret())
                val encryption = keysStorage.encryption(tag)
                if (encryption != null) {
                    newState.reader.command(DatecsReaderCommand.SetupEncryption(encryption))
                } else {
                    post(Action.Failed(Error.NoEncryption))
                }
            }
            oldState !is State.FetchingInfo && newState is State.FetchingInfo -> {
                newState.reader.command(ManagerReaderCommand.GetInfo)
            }
            oldState !is State.Done && newState is State.Done -> {
                // Tag, info and the still-connected reader are all handed to the manager.
                manager.action(ReadersManager.Action.Save(newState.tag, newState.info, newState.reader))
            }
        }

        // Runs on any move out of a reader-holding state, which includes Done, because Done does
        // not implement StateWithReader; after this, later reader states such as a disconnect no
        // longer feed the bonder.
        if (oldState is StateWithReader && newState !is StateWithReader) {
            oldState.reader.state.removeObserver(readerStateObserver)

            // Only a failure disconnects; on Done the reader stays connected, because it has just
            // been passed to the manager in Save.
            if (newState is State.Failed) {
                oldState.reader.command(ManagerReaderCommand.Disconnect)
            }
        }

        // Published last, so observers of the public state see it only after the command for the
        // new state has been sent.
        state.update { newState.toReaderBonderState() }
    }

    private fun post(action: Action) {
        // Defers the action to the events loop, so it is reduced after whatever update is in
        // progress has finished.
        eventsLoop.post { actionInternal(action) }
    }

    /**
     * Sends the action to the overload for the concrete state; because State is sealed, the when
     * must cover every subclass.
     */
    private fun reduce(state: State, action: Action): State = when (state) {
        is State.Initial -> reduce(state, action)
        is State.Connecting -> reduce(state, action)
        is State.StartingPairing -> reduce(state, action)
        is State.SharingConfirm -> reduce(state, action)
        is State.SharingNonce -> reduce(state, action)
        is State.StartingCodeComparison -> reduce(state, action)
        is State.ConfirmCode -> reduce(state, action)
        is State.ConfirmCodeOnReader -> reduce(state, action)
        is State.Finalizing -> reduce(state, action)
        is State.SetEncryption -> reduce(state, action)
        is State.FetchingInfo -> reduce(state, action)
        is State.Done -> reduce(state, action)
        is State.Failed -> reduce(state, action)
    }

    /**
     * Several internal steps share one public state, for example SharingNonce and
     * StartingCodeComparison both map to Connecting and SetEncryption maps to Finalizing; only
     * ConfirmCode, ConfirmCodeOnReader, Done and Failed carry data outward.
     */
    private fun State.toReaderBonderState(): ReaderBonder.State = when (this) {
        is State.Initial -> ReaderBonder.State.Initial
        is State.Connecting -> ReaderBonder.State.Connecting
        is State.StartingPairing -> ReaderBonder.State.Connecting
        is State.SharingConfirm -> ReaderBonder.State.Connecting
        is State.SharingNonce -> ReaderBonder.State.Connecting
        is State.StartingCodeComparison -> ReaderBonder.State.Connecting
        is State.ConfirmCode -> ReaderBonder.State.ConfirmCode(this.code)
        is State.ConfirmCodeOnReader -> ReaderBonder.State.ConfirmCodeOnReader(this.code)
        is State.Finalizing -> ReaderBonder.State.Finalizing
        is State.SetEncryption -> ReaderBonder.State.Finalizing
        is State.FetchingInfo -> ReaderBonder.State.Finalizing
        is State.Done -> ReaderBonder.State.Done(this.tag, this.info)
        is State.Failed -> ReaderBonder.State.Failed(this.error)
    }

    /**
     * Public actions always go through post, so callers never reduce on their own thread.
     */
    override fun action(action: ReaderBonder.Action) = post(Action.ReaderBonderAction(action))

    /**
     * Called directly by the reader observer and through post by everything else. The reducer runs
     * inside update, and an action the current state does not accept throws
     * UnexpectedActionForState out of that update.
     */
    internal fun actionInternal(action: Action) {
        stateInternal.update { state ->
            reduce(state, action).also { newState ->
                Log.DatecsV2Bonder.d("State: $state -> $newState. Action: $action")
            }
        }
    }

    /**
     * Start is the only path that creates a reader; Stop here fails with Cancelled while no reader
     * exists, so mutate has nothing to disconnect.
     */
    private fun reduce(state: State.Initial, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Start -> State.Connecting(readerFactory.invoke())
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Only the observer's Unauthorized state, sent as Connected, moves on; Action.Failed is not
     * accepted here and would throw.
     */
    private fun reduce(state: State.Connecting, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.Connected -> State.StartingPairing(state.reader)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Waits for the reader's public key; the SharingConfirm entered next checks that key in mutate
     * before sending the confirm value.
     */
    private fun reduce(state: State.StartingPairing, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.PairingStarted -> State.SharingConfirm(action.key, state.reader)
        is Action.Failed -> State.Failed(action.error)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * The reader's confirm value arrives here and is stored in SharingNonce, which passes it to
     * the generator when sending the local nonce.
     */
    private fun reduce(state: State.SharingConfirm, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.ConfirmShared -> State.SharingNonce(action.confirm, state.reader)
        is Action.Failed -> State.Failed(action.error)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * The reader's nonce is kept in StartingCodeComparison, where mutate validates it before
     * asking the reader to display the check value.
     */
    private fun reduce(state: State.SharingNonce, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.NonceShared -> State.StartingCodeComparison(action.nonce, state.reader)
        is Action.Failed -> State.Failed(action.error)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * The code in DisplayingCheckValue is computed locally by secretGenerator.confirmCode in the
     * observer, not read from the reader, so both sides can compare it.
     */
    private fun reduce(state: State.StartingCodeComparison, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.DisplayingCheckValue -> State.ConfirmCode(action.code, state.reader)
        is Action.Failed -> State.Failed(action.error)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * A user ConfirmCode moves to ConfirmCodeOnReader with the same code and sends no command. A
     * reader rejection or timeout here fails, but CheckValueConfirmed arriving before the user
     * confirms is not accepted and would throw.
     */
    private fun reduce(state: State.ConfirmCode, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.ConfirmCode -> State.ConfirmCodeOnReader(state.code, state.reader)
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.CheckValueRejected -> State.Failed(Error.CodeRejected)
        is Action.CheckValueTimeout -> State.Failed(Error.ConfirmCodeTimeout)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Only the reader's confirmation reaches Finalizing, so bonding finishes only after both the
     * user and the reader have accepted the code.
     */
    private fun reduce(state: State.ConfirmCodeOnReader, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.CheckValueConfirmed -> State.Finalizing(state.reader)
        is Action.CheckValueRejected -> State.Failed(Error.CodeRejected)
        is Action.CheckValueTimeout -> State.Failed(Error.ConfirmCodeTimeout)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Unlike the handshake steps, Action.Failed is not accepted here; only PairingFinished, a lost
     * connection, invalid hardware or Stop end this state.
     */
    private fun reduce(state: State.Finalizing, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.PairingFinished -> State.SetEncryption(state.reader)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * A reader state of Unknown after encryption setup is what moves on to fetching the info; a
     * posted NoEncryption failure is also accepted here.
     */
    private fun reduce(state: State.SetEncryption, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.ReaderUnknown -> State.FetchingInfo(state.reader)
        is Action.Failed -> State.Failed(action.error)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * The reader's NotConfigured state carries the info that completes the bond under this
     * bonder's tag.
     */
    private fun reduce(state: State.FetchingInfo, action: Action): State = when (action) {
        is Action.ReaderBonderAction -> {
            when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(Error.Cancelled)
                else -> throw UnexpectedActionForState(state, action)
            }
        }
        is Action.ReaderInfo -> State.Done(tag, state.reader, action.info)
        is Action.ConnectionLost -> State.Failed(Error.TransportError)
        is Action.InvalidHardware -> State.Failed(Error.InvalidHardware)
        else -> throw UnexpectedActionForState(state, action)
    }

    /**
     * Done and Failed absorb every action unchanged, so a late Stop or reader event after the end
     * has no effect.
     */
    private fun reduce(state: State.Done, action: Action): State = state

    private fun reduce(state: State.Failed, action: Action): State = state

    // Translates reader state changes into bonding actions
    private val readerStateObserver = object : StateObserver<ReaderState> {
        // Calls actionInternal directly rather than post, so each reader state is reduced as it is
        // delivered.
        override fun onNext(value: ReaderState) {
            when (value) {
                is DatecsReader.State.Unauthorized -> actionInternal(Action.Connected)
                is DatecsReader.State.PairingStarted -> actionInternal(Action.PairingStarted(value.key))
                is DatecsReader.State.ConfirmShared -> actionInternal(Action.ConfirmShared(value.confirm))
                is DatecsReader.State.NonceShared -> actionInternal(Action.NonceShared(value.nonce))
                is DatecsReader.State.DisplayingCheckValue ->
                    actionInternal(Action.DisplayingCheckValue(secretGenerator.confirmCode()))
                is DatecsReader.State.CheckValueConfirmed -> actionInternal(Action.CheckValueConfirmed)
                is DatecsReader.State.CheckValueRejected -> actionInternal(Action.CheckValueRejected)
                is DatecsReader.State.CheckValueTimeout -> actionInternal(Action.CheckValueTimeout)
                is DatecsReader.State.PairingFinished -> actionInternal(Action.PairingFinished)
                is DatecsReader.State.Unknown -> actionInternal(Action.ReaderUnknown)
                is DatecsReader.State.NotConfigured -> actionInternal(Action.ReaderInfo(value.info))
                is ReaderState.FallingInSleep,
                is ReaderState.Sleeping,
                is ReaderState.Disconnecting,
                is ReaderState.Disconnected -> actionInternal(Action.ConnectionLost)
                is ReaderState.Invalid -> actionInternal(Action.InvalidHardware)
            }
        }
    }

    /**
     * Each step between Initial and Done holds the reader it was started with; toString gives only
     * the name, so the transition log in actionInternal prints no keys, nonces or codes.
     */
    sealed class State {
        object Initial : State() {
            override fun toString() = "Initial"
        }

        class Connecting(override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "Connecting"
        }

        class StartingPairing(override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "StartingPairing"
        }

        class SharingConfirm(val key: ByteArray, override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "SharingConfirm"
        }

        class SharingNonce(val confirm: ByteArray, override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "SharingNonce"
        }

        class StartingCodeComparison(val nonce: ByteArray, override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "StartingCodeComparison"
        }

        class ConfirmCode(val code: Int, override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "ConfirmCode"
        }

        class ConfirmCodeOnReader(val code: Int, override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "ConfirmCodeOnReader"
        }

        class Finalizing(override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "Finalizing"
        }

        class SetEncryption(override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "SetEncryption"
        }

        class FetchingInfo(override val reader: Reader) : State(), StateWithReader {
            override fun toString() = "FetchingInfo"
        }

        /**
         * Holds the reader for the Save in mutate but deliberately is not a StateWithReader, which
         * makes entering Done remove the observer.
         */
        class Done(val tag: String, val reader: Reader, val info: CardReaderInfo) : State() {
            override fun toString() = "Done($tag)"
        }

        /**
         * Carries no reader, so entering it from a reader state triggers both observer removal and
         * Disconnect in mutate.
         */
        class Failed(val error: ReaderBonder.Error) : State() {
            override fun toString() = "Failed($error)"
        }
    }

    /**
     * ReaderBonderAction wraps calls from outside; Failed comes from the posts in mutate, and the
     * rest come from the reader state observer.
     */
    sealed class Action {
        class ReaderBonderAction(val action: ReaderBonder.Action) : Action() {
            override fun toString() = "ReaderBonderAction[$action]"
        }

        object Connected : Action() {
            override fun toString() = "Connected"
        }

        object ConnectionLost : Action() {
            override fun toString() = "ConnectionLost"
        }

        object InvalidHardware : Action() {
            override fun toString() = "InvalidHardware"
        }

        /**
         * Carries the reader's public key, which SharingConfirm later passes to remoteKey checking
         * in mutate.
         */
        class PairingStarted(val key: ByteArray) : Action() {
            override fun toString() = "PairingStarted"
        }

        class ConfirmShared(val confirm: ByteArray) : Action() {
            override fun toString() = "ConfirmShared"
        }

        class NonceShared(val nonce: ByteArray) : Action() {
            override fun toString() = "NonceShared"
        }

        /**
         * The code is an Int produced by the generator and shown to the user through the public
         * ConfirmCode state.
         */
        class DisplayingCheckValue(val code: Int) : Action() {
            override fun toString() = "DisplayingCheckValue"
        }

        object CheckValueConfirmed : Action() {
            override fun toString() = "CheckValueConfirmed"
        }

        object CheckValueRejected : Action() {
            override fun toString() = "CheckValueRejected"
        }

        object CheckValueTimeout : Action() {
            override fun toString() = "CheckValueTimeout"
        }

        object PairingFinished : Action() {
            override fun toString() = "PairingFinished"
        }

        object ReaderUnknown : Action() {
            override fun toString() = "ReaderUnknown"
        }

        /**
         * Only the reader name is logged, not the whole info.
         */
        class ReaderInfo(val info: CardReaderInfo) : Action() {
            override fun toString() = "ReaderInfo[${info.name}]"
        }

        class Failed(val error: ReaderBonder.Error) : Action() {
            override fun toString() = "Failed[$error]"
        }
    }

    /**
     * An AssertionError, so an unsupported action is treated as a broken invariant, not as a
     * bonding failure that leads to Failed.
     */
    class UnexpectedActionForState(state: State, action: Action) :
        AssertionError("Action ${action.javaClass} is not supported in state $state")

    /**
     * Marks the states whose reader mutate must detach from, and disconnect on failure, when the
     * machine leaves them.
     */
    interface StateWithReader {
        val reader: Reader
    }
}
