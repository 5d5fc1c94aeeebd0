/*
 * Drives a card reader through a key-exchange pairing as a state machine. Caller requests from
 * action() and reader state changes from an observer become Action values, reduce picks the next
 * State from the current one, and mutate fires each state's side effect once when that state is
 * entered. The secretGenerator supplies and checks the key material, which is exchanged in a fixed
 * order: public keys, confirm values, nonces, a code shown to the user, then a check value, after
 * which the secret is stored under tag and encryption is set up. Done hands the reader to the
 * manager, while Failed disconnects it.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.manager.ManagerReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderBonder
import com.torlatro.sdk.feature.cardreader.readers.storage.EncryptionKeysStorage
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.CheckValueConfirmed
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.CheckValueRejected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.CheckValueTimeout
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.ConfirmShared
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.Connected
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.ConnectionLost
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.DisplayingCheckValue
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.InvalidHardware
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.NonceShared
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.PairingFinished
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.PairingStarted
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.ReaderBonderAction
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.ReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.Action.ReaderUnknown
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.ConfirmCode
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.ConfirmCodeOnReader
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.Connecting
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.Done
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.FetchingInfo
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.Finalizing
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.Initial
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.SetEncryption
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.SharingConfirm
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.SharingNonce
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.StartingCodeComparison
import com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.ReaderBonderV3.State.StartingPairing

/**
 * tag is used both as the key entry in keysStorage and as the name the reader is saved under.
 * readerFactory is called only on Start from Initial, and the reader it returns is carried inside
 * every later state.
 */
internal class ReaderBonderV3 internal constructor(
    private val manager: ReadersManager,
    private val keysStorage: EncryptionKeysStorage,
    private val eventsLoop: EventsLoop,
    private val tag: String,
    private val readerFactory: () -> com.torlatro.sdk.feature.cardreader.readers.core.Reader,
    state: State = State.Initial
) : ReaderBonder {
    /**
     * One generator serves the whole pairing. Its public key, confirm value and nonce go out to
     * the reader, the reader's counterparts are fed back into it, and its secret is stored once
     * pairing finishes.
     */
    private val secretGenerator = keysStorage.secretGenerator()
    /**
     * Internal state machine; mutate is passed in as the callback that receives the previous and
     * next state of an update.
     */
    private val stateInternal = MutableState.create(state, ::mutate)
    /**
     * Public state seen by callers. It starts at Initial whatever the constructor's state argument
     * is, and is written only from mutate through toReaderBonderState.
     */
    override val state = MutableState.create<ReaderBonder.State>(ReaderBonder.State.Initial)

    /**
     * Runs the side effects of a transition. Each block tests old !is X && new is X, so a command
     * is sent once when a state is entered and not again if reduce returns a state of the same
     * type. Failures found here are posted instead of reduced in place, because this runs inside
     * stateInternal.update.
     */
    private fun mutate(old: State, new: State) {
        // Subscribe
        if (old !is Connecting && new is Connecting) {
            // The observer is added before Connect is sent, so the reader state changes caused by
            // connecting reach reduce.
            new.reader.state.addObserver(readerStateObserver, eventsLoop)
            new.reader.command(ManagerReaderCommand.Connect)
        }

        if (old !is StartingPairing && new is StartingPairing) {
            // Sends our public key; the reader's reply arrives as
            // DatecsReader.State.PairingStarted, which the observer turns into the action leading
            // to SharingConfirm.
            new.reader.command(DatecsReaderCommand.StartPairing(secretGenerator.publicKey))
        }

        if (old !is SharingConfirm && new is SharingConfirm) {
            // When remotePublicKey returns false, no confirm value goes out. The posted
            // Failed(InvalidPublicKey) is reduced on a later loop turn, moving SharingConfirm to
            // Failed, which removes the observer and disconnects the reader.
            if (secretGenerator.remotePublicKey(new.key)) {
                new.reader.command(DatecsReaderCommand.ShareConfirm(secretGenerator.confirmValue()))
            } else {
                post(Action.Failed(ReaderBonder.Error.InvalidPublicKey))
            }
        }

        if (old !is SharingNonce && new is SharingNonce) {
            // The reader's confirm value is recorded before our nonce is sent; the reader answers
            // with its nonce, which validate checks when the next state is entered.
            secretGenerator.remoteConfirmValue(new.confirm)
            new.reader.command(DatecsReaderCommand.ShareNonce(secretGenerator.nonce))
        }

        if (old !is StartingCodeComparison && new is StartingCodeComparison) {
            // A nonce that fails validate stops the exchange before any code is shown. Otherwise
            // the reader is asked to display its check value, and the observer takes the matching
            // code from secretGenerator.confirmCode().
            if (secretGenerator.validate(new.nonce)) {
                new.reader.command(DatecsReaderCommand.DisplayCheckValue)
            } else {
                post(Action.Failed(ReaderBonder.Error.InvalidNonce))
            }
        }

        if (old !is Finalizing && new is Finalizing) {
            // Reached only after the user confirmed the code in the app and the reader then
            // reported CheckValueConfirmed; the secret's check value is sent with the finalize
            // command.
            new.reader.command(DatecsReaderCommand.FinalizeBonding(true, secretGenerator.secretKCV()))
        }

        if (old !is SetEncryption && new is SetEncryption) {
            // The secret is stored under tag before encryption is read back under the same tag; a
            // null result posts Failed(NoEncryption) instead of sending SetupEncryption.
            keysStorage.add(tag, secretGenerator.secret())
            val encryption = keysStorage.encryption(tag)
            if (encryption != null) {
                new.reader.command(DatecsReaderCommand.SetupEncryption(encryption))
            } else {
                post(Action.Failed(ReaderBonder.Error.NoEncryption))
            }
        }

        if (old !is FetchingInfo && new is FetchingInfo) {
            // Reached when the reader reports Unknown after encryption setup; the info comes back
            // through the NotConfigured reader state and ends in Done.
            new.reader.command(ManagerReaderCommand.GetInfo)
        }

        if (old !is Done && new is Done) {
            // Hands tag, info and the still-connected reader to the manager. Done does not
            // implement StateWithReader, so the block below removes the observer without sending
            // Disconnect.
            manager.action(ReadersManager.Action.Save(new.tag, new.info, new.reader))
        }

        // Unsubscribe
        if (old is StateWithReader && new !is StateWithReader) {
            old.reader.state.removeObserver(readerStateObserver)
            if (new is State.Failed) {
                old.reader.command(ManagerReaderCommand.Disconnect)
            }
        }

        // Runs after this transition's commands were issued, so callers see the new public state
        // only once its side effect has started.
        state.update { toReaderBonderState(new) }
    }

    /**
     * Collapses the internal steps for callers: Connecting through StartingCodeComparison all
     * appear as Connecting, and Finalizing through FetchingInfo appear as Finalizing. Only the
     * code, tag, info and error are passed on.
     */
    private fun toReaderBonderState(state: State): ReaderBonder.State = when (state) {
        is Initial -> ReaderBonder.State.Initial
        is Connecting -> ReaderBonder.State.Connecting
        is StartingPairing -> ReaderBonder.State.Connecting
        is SharingConfirm -> ReaderBonder.State.Connecting
        is SharingNonce -> ReaderBonder.State.Connecting
        is StartingCodeComparison -> ReaderBonder.State.Connecting
        is ConfirmCode -> ReaderBonder.State.ConfirmCode(state.code)
        is ConfirmCodeOnReader -> ReaderBonder.State.ConfirmCodeOnReader(state.code)
        is Finalizing -> ReaderBonder.State.Finalizing
        is SetEncryption -> ReaderBonder.State.Finalizing
        is FetchingInfo -> ReaderBonder.State.Finalizing
        is Done -> ReaderBonder.State.Done(state.tag, state.info)
        is State.Failed -> ReaderBonder.State.Failed(state.error)
    }

    /**
     * Dispatches on the current state to its own overload. The when is exhaustive over the sealed
     * State, so adding a state will not compile until it is listed here with a reduce overload.
     */
    private fun reduce(
        old: State,
        action: Action
    ): State {
        return when (old) {
            is Initial -> reduce(old, action)
            is Connecting -> reduce(old, action)
            is StartingPairing -> reduce(old, action)
            is SharingConfirm -> reduce(old, action)
            is SharingNonce -> reduce(old, action)
            is StartingCodeComparison -> reduce(old, action)
            is ConfirmCode -> reduce(old, action)
            is ConfirmCodeOnReader -> reduce(old, action)
            is Finalizing -> reduce(old, action)
            is SetEncryption -> reduce(old, action)
            is FetchingInfo -> reduce(old, action)
            is State.Failed -> reduce(old, action)
            is Done -> reduce(old, action)
        }
    }

    /**
     * Wraps a caller's Start, Stop or ConfirmCode in ReaderBonderAction and queues it, so it is
     * reduced later on eventsLoop instead of within the caller's call.
     */
    override fun action(action: ReaderBonder.Action) {
        post(ReaderBonderAction(action))
    }

    private fun post(action: Action) {
        eventsLoop.post { actionInternal(action) }
    }

    /**
     * Applies one action at once: reduce computes the next state from the current one, and
     * stateInternal then hands both to mutate. An action the current state does not accept throws
     * UnexpectedActionForState from inside update.
     */
    internal fun actionInternal(action: Action) {
        stateInternal.update {
            // Logs the old state, new state and action; the toString overrides print only names,
            // so key, confirm and nonce bytes stay out of this line.
            reduce(it, action).also { new -> Log.datecsV3Bonder.d("State: $it -> $new. Action: $action") }
        }
    }

    /**
     * Translates reader states into actions and calls actionInternal directly, without the extra
     * post that action() uses. Any reader state not matched here is ignored, which the suppression
     * on the incomplete when allows.
     */
    private val readerStateObserver = object : StateObserver<ReaderState> {
        @Suppress("NON_EXHAUSTIVE_WHEN")
        override fun onNext(value: ReaderState) {
            val state = value
            when (state) {
                is DatecsReader.State.Unauthorized -> actionInternal(Connected)
                is DatecsReader.State.PairingStarted -> actionInternal(PairingStarted(state.key))
                is DatecsReader.State.ConfirmShared -> actionInternal(ConfirmShared(state.confirm))
                is DatecsReader.State.NonceShared -> actionInternal(NonceShared(state.nonce))
                is DatecsReader.State.DisplayingCheckValue -> actionInternal(DisplayingCheckValue(secretGenerator.confirmCode()))
                is DatecsReader.State.CheckValueConfirmed -> actionInternal(CheckValueConfirmed)
                is DatecsReader.State.CheckValueRejected -> actionInternal(CheckValueRejected)
                is DatecsReader.State.CheckValueTimeout -> actionInternal(CheckValueTimeout)
                is DatecsReader.State.PairingFinished -> actionInternal(PairingFinished)
                is DatecsReader.State.Unknown -> actionInternal(ReaderUnknown)
                is DatecsReader.State.NotConfigured -> actionInternal(ReaderInfo(state.info))
                is ReaderState.FallingInSleep, is ReaderState.Sleeping,
                is ReaderState.Disconnecting, is ReaderState.Disconnected -> actionInternal(ConnectionLost)
                is ReaderState.Invalid -> actionInternal(InvalidHardware)
            }
        }
    }

    /**
     * Start creates the reader through readerFactory and enters Connecting. Stop before starting
     * ends in Failed(Cancelled), with no reader to disconnect.
     */
    private fun reduce(initial: Initial, action: Action): State {
        return when (action) {
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Start -> Connecting(readerFactory())
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(initial, action)
            }
            else -> throw UnexpectedActionForState(initial, action)
        }
    }

    /**
     * Connected is produced when the reader reports DatecsReader.State.Unauthorized. Stop,
     * ConnectionLost and InvalidHardware fail here just as in each later step.
     */
    private fun reduce(connecting: Connecting, action: Action): State {
        return when (action) {
            is Connected -> StartingPairing(connecting.reader)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(connecting, action)
            }
            else -> throw UnexpectedActionForState(connecting, action)
        }
    }

    /**
     * Every exchange step keeps the same reader and carries the reader's latest value forward;
     * here its public key goes into SharingConfirm. Action.Failed maps straight to State.Failed
     * with its error.
     */
    private fun reduce(pairing: StartingPairing, action: Action): State {
        return when (action) {
            is PairingStarted -> SharingConfirm(action.key, pairing.reader)
            is Action.Failed -> State.Failed(action.error)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(pairing, action)
            }
            else -> throw UnexpectedActionForState(pairing, action)
        }
    }

    /**
     * Entered with the reader's key. If remotePublicKey rejected it, the posted Action.Failed is
     * handled here; otherwise the reader's confirm value moves the machine to SharingNonce.
     */
    private fun reduce(confirm: SharingConfirm, action: Action): State {
        return when (action) {
            is ConfirmShared -> SharingNonce(action.confirm, confirm.reader)
            is Action.Failed -> State.Failed(action.error)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(confirm, action)
            }
            else -> throw UnexpectedActionForState(confirm, action)
        }
    }

    /**
     * The reader's nonce is carried into StartingCodeComparison, where mutate validates it on
     * entry.
     */
    private fun reduce(nonce: SharingNonce, action: Action): State {
        return when (action) {
            is NonceShared -> StartingCodeComparison(action.nonce, nonce.reader)
            is Action.Failed -> State.Failed(action.error)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(nonce, action)
            }
            else -> throw UnexpectedActionForState(nonce, action)
        }
    }

    /**
     * Failed(InvalidNonce) posted on entry lands here; DisplayingCheckValue carries the locally
     * computed code into ConfirmCode.
     */
    private fun reduce(comparison: StartingCodeComparison, action: Action): State {
        return when (action) {
            is DisplayingCheckValue -> ConfirmCode(action.code, comparison.reader)
            is Action.Failed -> State.Failed(action.error)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(comparison, action)
            }
            else -> throw UnexpectedActionForState(comparison, action)
        }
    }

    /**
     * Waits for the user in the app: ConfirmCode from the caller moves on with the same code,
     * though the reader may still reject the code or time out first. For example, code 4821 held
     * here stays 4821 in ConfirmCodeOnReader.
     */
    private fun reduce(code: ConfirmCode, action: Action): State {
        return when (action) {
            is CheckValueRejected -> State.Failed(ReaderBonder.Error.CodeRejected)
            is CheckValueTimeout -> State.Failed(ReaderBonder.Error.ConfirmCodeTimeout)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                is ReaderBonder.Action.ConfirmCode -> ConfirmCodeOnReader(code.code, code.reader)
                else -> throw UnexpectedActionForState(code, action)
            }
            else -> throw UnexpectedActionForState(code, action)
        }
    }

    /**
     * Waits for the reader's own confirmation; only CheckValueConfirmed leads on to Finalizing,
     * and rejection or timeout fails as before.
     */
    private fun reduce(reader: ConfirmCodeOnReader, action: Action): State {
        return when (action) {
            is CheckValueConfirmed -> Finalizing(reader.reader)
            is CheckValueRejected -> State.Failed(ReaderBonder.Error.CodeRejected)
            is CheckValueTimeout -> State.Failed(ReaderBonder.Error.ConfirmCodeTimeout)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(reader, action)
            }
            else -> throw UnexpectedActionForState(reader, action)
        }
    }

    /**
     * PairingFinished from the reader moves to SetEncryption, where the secret is stored.
     */
    private fun reduce(finalizing: Finalizing, action: Action): State {
        return when (action) {
            is PairingFinished -> SetEncryption(finalizing.reader)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(finalizing, action)
            }
            else -> throw UnexpectedActionForState(finalizing, action)
        }
    }

    /**
     * After SetupEncryption, the reader reporting Unknown is the cue to fetch info;
     * Failed(NoEncryption) posted on entry lands here.
     */
    private fun reduce(encryption: SetEncryption, action: Action): State {
        return when (action) {
            is ReaderUnknown -> FetchingInfo(encryption.reader)
            is Action.Failed -> State.Failed(action.error)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(encryption, action)
            }
            else -> throw UnexpectedActionForState(encryption, action)
        }
    }

    /**
     * Done takes tag from the bonder itself, the reader from this state and the info from the
     * NotConfigured reader state.
     */
    private fun reduce(info: FetchingInfo, action: Action): State {
        return when (action) {
            is ReaderInfo -> Done(tag, info.reader, action.info)
            is ConnectionLost -> State.Failed(ReaderBonder.Error.TransportError)
            is InvalidHardware -> State.Failed(ReaderBonder.Error.InvalidHardware)
            is ReaderBonderAction -> when (action.action) {
                is ReaderBonder.Action.Stop -> State.Failed(ReaderBonder.Error.Cancelled)
                else -> throw UnexpectedActionForState(info, action)
            }
            else -> throw UnexpectedActionForState(info, action)
        }
    }

    /**
     * Done and Failed are terminal: every action, Start included, returns the same instance, so no
     * entry block in mutate fires again.
     */
    private fun reduce(done: Done, action: Action): State {
        return done
    }

    private fun reduce(failed: State.Failed, action: Action): State {
        return failed
    }

    /**
     * Marks states that hold a reader being paired; mutate uses it to decide when to remove the
     * observer and disconnect. Done keeps a reader without implementing it.
     */
    internal interface StateWithReader {
        val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
    }

    internal sealed class State {
        internal object Initial : State() {
            override fun toString(): String = "Initial"
        }

        internal class Connecting(
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "Connecting"
        }

        internal class StartingPairing(
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "StartingPairing"
        }

        /**
         * key is the reader's public key from PairingStarted, checked by remotePublicKey when this
         * state is entered.
         */
        internal class SharingConfirm(
            val key: ByteArray,
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "SharingConfirm"
        }

        /**
         * confirm is the reader's confirm value, recorded into secretGenerator on entry before our
         * nonce goes out.
         */
        internal class SharingNonce(
            val confirm: ByteArray,
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "SharingNonce"
        }

        /**
         * nonce is the reader's nonce, passed to validate on entry.
         */
        internal class StartingCodeComparison(
            val nonce: ByteArray,
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "StartingCodeComparison"
        }

        /**
         * code comes from secretGenerator.confirmCode() and is exposed to callers through
         * ReaderBonder.State.ConfirmCode.
         */
        internal class ConfirmCode(
            val code: Int,
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "ConfirmCode"
        }

        internal class ConfirmCodeOnReader(
            val code: Int,
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "ConfirmCodeOnReader"
        }

        internal class Finalizing(
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "Finalizing"
        }

        internal class SetEncryption(
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "SetEncryption"
        }

        internal class FetchingInfo(
            override val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader
        ) : State(),
            StateWithReader {
            override fun toString(): String = "FetchingInfo"
        }

        internal class Done(
            val tag: String,
            val reader: com.torlatro.sdk.feature.cardreader.readers.core.Reader,
            val info: CardReaderInfo
        ) : State() {
            override fun toString(): String = "Done($tag)"
        }

        /**
         * error is passed unchanged into ReaderBonder.State.Failed.
         */
        internal class Failed(val error: ReaderBonder.Error) : State() {
            override fun toString(): String = "Failed($error)"
        }
    }

    /**
     * Inputs to reduce: ReaderBonderAction wraps caller requests, Failed comes from the checks in
     * mutate, and the rest come from reader states through the observer.
     */
    internal sealed class Action {
        internal class ReaderBonderAction(val action: ReaderBonder.Action) : Action() {
            override fun toString(): String = "ReaderBonderAction[$action]"
        }

        internal object Connected : Action() {
            override fun toString(): String = "Connected"
        }

        internal object ConnectionLost : Action() {
            override fun toString(): String = "ConnectionLost"
        }

        internal object InvalidHardware : Action() {
            override fun toString(): String = "InvalidHardware"
        }

        internal class PairingStarted(val key: ByteArray) : Action() {
            override fun toString(): String = "PairingStarted"
        }

        internal class ConfirmShared(val confirm: ByteArray) : Action() {
            override fun toString(): String = "ConfirmShared"
        }

        internal class NonceShared(val nonce: ByteArray) : Action() {
            override fun toString(): String = "NonceShared"
        }

        internal class DisplayingCheckValue(val code: Int) : Action() {
            override fun toString(): String = "DisplayingCheckValue"
        }

        internal object CheckValueConfirmed : Action() {
            override fun toString(): String = "CheckValueConfirmed"
        }

        internal object CheckValueRejected : Action() {
            override fun toString(): String = "CheckValueRejected"
        }

        internal object CheckValueTimeout : Action() {
            override fun toString(): String = "CheckValueTimeout"
        }

        internal object PairingFinished : Action() {
            override fun toString(): String = "PairingFinished"
        }

        internal object ReaderUnknown : Action() {
            override fun toString(): String = "ReaderUnknown"
        }

        internal class ReaderInfo(val info: CardReaderInfo) : Action() {
            override fun toString(): String = "ReaderInfo[${info.name}]"
        }

        internal class Failed(val error: ReaderBonder.Error) : Action() {
            override fun toString(): String = "ReaderInfo[$error]"
        }
    }

    /**
     * Thrown as an AssertionError when reduce gets an action the current state does not list; the
     * message names the action's class and the state's toString.
     */
    class UnexpectedActionForState(from: State, value: Action) : AssertionError(
        "Action ${value::class.java} is not supported in state $from"
    )
}
