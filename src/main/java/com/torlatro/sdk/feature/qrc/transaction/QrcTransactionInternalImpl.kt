/*
 * Runs one QR-code in-store payment transaction as a state machine. Each action is posted to the
 * events loop, where a reducer maps the current state and the action to the next state, and the
 * state's mutate callback starts the side effects of that change. Those side effects are creating
 * the session, starting, subscribing and stopping the socket, fetching the final result and
 * cancelling. They report their outcomes back as new actions, so control cycles through action,
 * reduce and onMutate. The socket is observed only while the state is a HasSocket state. Completed
 * and Failed are terminal.
 */
package com.torlatro.sdk.feature.qrc.transaction

import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.core.payment.PaymentTypeValidator
import com.torlatro.sdk.feature.qrc.analytics.TransactionAnalyticsAdapter
import com.torlatro.sdk.feature.qrc.model.QrcCoordinates
import com.torlatro.sdk.feature.qrc.network.QrcCreateInStoreSessionResult
import com.torlatro.sdk.feature.qrc.network.QrcGetInStoreSessionResult
import com.torlatro.sdk.feature.qrc.network.QrcService
import com.torlatro.sdk.feature.qrc.network.QrcSocket
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.Action
import com.torlatro.sdk.feature.qrc.transaction.QrcTransactionInternal.State

/**
 * createState receives onMutate as its change callback and must return the state holder; by
 * default the holder starts at State.Initial.
 */
internal class QrcTransactionInternalImpl(
    override val info: QrcTransactionInfoInternal,
    private val validator: PaymentTypeValidator,
    private val service: QrcService,
    private val createSocket: () -> QrcSocket,
    private val locationInfo: LocationInfo,
    private val analytics: TransactionAnalyticsAdapter,
    private val eventsLoop: EventsLoop,
    log: Log,
    createState: (((QrcTransactionInternal.State, QrcTransactionInternal.State) -> Unit)?) -> MutableState<QrcTransactionInternal.State> = {
        MutableState.create(QrcTransactionInternal.State.Initial, it)
    },
) : QrcTransactionInternal {

    // Logs are tagged with TAG and this transaction's id, so each line can be traced to one
    // transaction.
    private val logger = log[TAG][info.id.toString()]

    // Every state change is handed to onMutate as an (old, new) pair, and all network and socket
    // work starts from there.
    override val state: MutableState<State> = createState(::onMutate)

    // The reduction is deferred to the events loop instead of running on the caller's thread,
    // whether the caller is a public method, a service callback or the socket observer.
    override fun action(action: Action) {
        eventsLoop.post {
            state.update { old: State ->
                val new = reduce(old, action)
                logger.d("State: $old -> $new Action: $action")
                // Reducers return the very same old instance when an action does not apply, so the
                // identity check skips analytics for no-ops; for example, Cancel while Processed
                // returns old and reports nothing.
                if (old !== new) analytics.map(old, new, action)
                new
            }
        }
    }

    // Runs the side effects of entering or leaving a state
    private fun onMutate(old: State, new: State) {
        // FetchingUrl is reached only from Initial after Start passes validation, so session
        // creation starts once per transaction.
        if (old !is State.FetchingUrl && new is State.FetchingUrl) onCreateSession()
        // Entering any HasSocket state from outside that group starts the socket on the session's
        // wssUrl and subscribes to its states; moving between HasSocket substates neither restarts
        // the socket nor adds the observer twice.
        if (old !is State.HasSocket && new is State.HasSocket) {
            new.socket.action(QrcSocket.Action.Start(new.session.wssUrl))
            new.socket.state.addObserver(socketObserver)
        }
        // When the state leaves HasSocket for FetchingResult or Failed, the observer is removed
        // before Stop, so socket states produced after stopping are not turned into actions.
        if (old is State.HasSocket && new !is State.HasSocket) {
            old.socket.state.removeObserver(socketObserver)
            old.socket.action(QrcSocket.Action.Stop)
        }
        // The Subscribe message carrying the session id is sent on entry to Subscribing, which
        // only follows Connecting receiving Ready.
        if (old !is State.HasSocket.Subscribing && new is State.HasSocket.Subscribing) new.socket.action(QrcSocket.Action.Send(QrcSocket.EventOut.Subscribe(new.session.id)))
        // The ack passed here comes from the socket's Completed event, recorded when the state
        // moved into FetchingResult.
        if (old !is State.FetchingResult && new is State.FetchingResult) onGetInStoreSessionResult(new.ack)
        // Server-side cancellation is requested only when a failure happens after a session
        // exists; failures from Initial or FetchingUrl have no session id to cancel.
        if (old is State.HasSocket && new is State.Failed) onCancelSession(old.session.id)
        if (old is State.FetchingResult && new is State.Failed) onCancelSession(old.session.id)
    }

    // Cancellation is fire-and-forget: the outcome is only logged, no action is posted, and the
    // state stays Failed.
    private fun onCancelSession(sessionId: String) {
        service.cancelInStoreSession(sessionId) { result ->
            if (result is Success) {
                logger.d("Session cancellation with result ${result.value}")
            }
            if (result is Failure) {
                logger.e("Session cancellation failed", result.error)
            }
        }
    }

    // Only Ready, Closed and Event socket states become actions; any other socket state is
    // ignored. Each goes through action(), so it is reduced on the events loop.
    private val socketObserver = object : StateObserver<QrcSocket.State> {
        override fun onNext(socketState: QrcSocket.State) {
            when (socketState) {
                is QrcSocket.State.Ready -> action(Action.SocketStateChanged.Ready)
                is QrcSocket.State.Closed -> action(Action.SocketStateChanged.Closed)
                is QrcSocket.State.Event -> action(Action.SocketStateChanged.Event(socketState.event))
                else -> Unit
            }
        }
    }

    private fun onCreateSession() {
        val location = locationInfo.lastKnown
        // Without a last known location no request is made, and the transaction fails with
        // LocationFetchFailed.
        if (location == null) {
            action(Action.CreateSessionRequest.LocationFetchFail)
        } else {
            val locationModel = QrcCoordinates(
                latitude = location.latitude,
                longitude = location.longitude
            )
            // Success carries a typed server result that the FetchingUrl reducer maps to the next
            // state, while Failure becomes a NetworkError failure.
            service.createInStoreSession(info.checkout, coordinates = locationModel, info.currency) { result ->
                if (result is Success) {
                    action(Action.CreateSessionRequest.Result(result.value))
                }
                if (result is Failure) {
                    logger.e("Session creation failed", result.error)
                    action(Action.CreateSessionRequest.Error)
                }
            }
        }
    }

    private fun onGetInStoreSessionResult(ack: String) {
        service.getInStoreSessionResult(ack) { result ->
            if (result is Success) {
                // The FetchingResult reducer turns a Completed result into State.Completed
                // carrying the payment; other results map to failure reasons.
                action(Action.GetInStoreSessionResultRequest.Result(result.value))
            }
            if (result is Failure) {
                logger.e("Session get session result failed", result.error)
                action(Action.GetInStoreSessionResultRequest.Error)
            }
        }
    }

    // What Cancel does depends on the state: from Initial through Scanned it fails with
    // CancelledByMerchant, but Processed, FetchingResult and the terminal states ignore it.
    override fun cancel() {
        action(Action.Cancel)
    }

    // Each branch smart-casts old, so Kotlin picks the matching reduce overload for that state's
    // type.
    private fun reduce(old: State, action: Action): State = when (old) {
        is State.Initial -> reduce(old, action)
        is State.FetchingUrl -> reduce(old, action)
        is State.HasSocket.Connecting -> reduce(old, action)
        is State.HasSocket.Subscribing -> reduce(old, action)
        is State.HasSocket.Subscribed -> reduce(old, action)
        is State.HasSocket.Scanned -> reduce(old, action)
        is State.HasSocket.Processed -> reduce(old, action)
        is State.FetchingResult -> reduce(old, action)
        is State.Completed -> old
        is State.Failed -> old
    }

    private fun reduce(old: State.Initial, action: Action): State = when (action) {
        is Action.Start -> {
            // Only an Ok validation of the checkout amount moves on; any other result is converted
            // into the failure reason.
            val result = validator.validate(info.checkout.amount)
            when (result) {
                is PaymentTypeValidator.Result.Ok -> State.FetchingUrl
                else -> State.Failed(info.id, result.toQrcTransactionFailureReason())
            }
        }

        is Action.Cancel -> State.Failed(info.id, QrcTransactionFailureReason.CancelledByMerchant)
        else -> old
    }

    // SessionCreated gets a fresh socket from createSocket. InvalidInputFormat and
    // MerchantNotFound both collapse into TechnicalError.
    private fun reduce(old: State.FetchingUrl, action: Action): State = when (action) {
        is Action.CreateSessionRequest.Result -> when (action.result) {
            is QrcCreateInStoreSessionResult.SessionCreated -> State.HasSocket.Connecting(action.result.session, createSocket())
            is QrcCreateInStoreSessionResult.ActivationNotCompleted -> State.Failed(info.id, QrcTransactionFailureReason.ActivationNotCompleted)
            is QrcCreateInStoreSessionResult.FeatureNotEnabledOrMissingPermission -> State.Failed(info.id, QrcTransactionFailureReason.FeatureNotEnabled)
            is QrcCreateInStoreSessionResult.InvalidInputFormat -> State.Failed(info.id, QrcTransactionFailureReason.TechnicalError)
            is QrcCreateInStoreSessionResult.MerchantNotFound -> State.Failed(info.id, QrcTransactionFailureReason.TechnicalError)
            is QrcCreateInStoreSessionResult.SellerDataError -> State.Failed(info.id, QrcTransactionFailureReason.SellerDataError)
            is QrcCreateInStoreSessionResult.BackendError -> State.Failed(info.id, QrcTransactionFailureReason.BackendError)
            // NoProductName is matched by value rather than with is, unlike the other branches.
            QrcCreateInStoreSessionResult.NoProductName -> State.Failed(info.id, QrcTransactionFailureReason.ProductWithoutDescription)
        }

        is Action.CreateSessionRequest.LocationFetchFail -> State.Failed(info.id, QrcTransactionFailureReason.LocationFetchFailed)

        is Action.CreateSessionRequest.Error -> State.Failed(info.id, QrcTransactionFailureReason.NetworkError)

        is Action.Cancel -> State.Failed(info.id, QrcTransactionFailureReason.CancelledByMerchant)
        else -> old
    }

    // Any socket event, or a close, before Ready counts as a TechnicalError, whereas a close after
    // Ready is reported as a NetworkError.
    private fun reduce(old: State.HasSocket.Connecting, action: Action): State = when (action) {
        is Action.SocketStateChanged.Ready -> State.HasSocket.Subscribing(old.session, old.socket)
        is Action.SocketStateChanged.Closed -> State.Failed(info.id, QrcTransactionFailureReason.TechnicalError)
        is Action.SocketStateChanged.Event -> State.Failed(info.id, QrcTransactionFailureReason.TechnicalError)

        is Action.Cancel -> State.Failed(info.id, QrcTransactionFailureReason.CancelledByMerchant)
        else -> old
    }

    // The server may skip steps, so Scanned, Processed or Completed are accepted here directly
    // without waiting for Subscribed.
    private fun reduce(old: State.HasSocket.Subscribing, action: Action): State = when (action) {
        is Action.SocketStateChanged.Event -> when (action.event) {
            is QrcSocket.EventIn.Subscribed -> State.HasSocket.Subscribed(old.session, old.socket)
            is QrcSocket.EventIn.Scanned -> State.HasSocket.Scanned(old.session, old.socket)
            is QrcSocket.EventIn.Processed -> State.HasSocket.Processed(old.session, old.socket)
            is QrcSocket.EventIn.Completed -> State.FetchingResult(action.event.ack, old.session)
            is QrcSocket.EventIn.Error -> State.Failed(info.id, action.event.type.toFailureReason())
        }

        is Action.SocketStateChanged.Closed -> State.Failed(info.id, QrcTransactionFailureReason.NetworkError)

        is Action.Cancel -> State.Failed(info.id, QrcTransactionFailureReason.CancelledByMerchant)
        else -> old
    }

    // Progress only moves forward through Subscribed, Scanned, Processed and FetchingResult; a
    // repeated or earlier event returns old unchanged.
    private fun reduce(old: State.HasSocket.Subscribed, action: Action): State = when (action) {
        is Action.SocketStateChanged.Event -> when (action.event) {
            is QrcSocket.EventIn.Scanned -> State.HasSocket.Scanned(old.session, old.socket)
            is QrcSocket.EventIn.Processed -> State.HasSocket.Processed(old.session, old.socket)
            is QrcSocket.EventIn.Completed -> State.FetchingResult(action.event.ack, old.session)
            is QrcSocket.EventIn.Error -> State.Failed(info.id, action.event.type.toFailureReason())
            is QrcSocket.EventIn.Subscribed -> old
        }

        is Action.SocketStateChanged.Closed -> State.Failed(info.id, QrcTransactionFailureReason.NetworkError)

        is Action.Cancel -> State.Failed(info.id, QrcTransactionFailureReason.CancelledByMerchant)
        else -> old
    }

    private fun reduce(old: State.HasSocket.Scanned, action: Action): State = when (action) {
        is Action.SocketStateChanged.Event -> when (action.event) {
            is QrcSocket.EventIn.Processed -> State.HasSocket.Processed(old.session, old.socket)
            is QrcSocket.EventIn.Completed -> State.FetchingResult(action.event.ack, old.session)
            is QrcSocket.EventIn.Error -> State.Failed(info.id, action.event.type.toFailureReason())
            is QrcSocket.EventIn.Scanned, is QrcSocket.EventIn.Subscribed -> old
        }

        is Action.SocketStateChanged.Closed -> State.Failed(info.id, QrcTransactionFailureReason.NetworkError)

        is Action.Cancel -> State.Failed(info.id, QrcTransactionFailureReason.CancelledByMerchant)
        else -> old
    }

    // Once the state is Processed, Cancel is ignored; only Completed, Error or a socket close can
    // leave this state.
    private fun reduce(old: State.HasSocket.Processed, action: Action): State = when (action) {
        is Action.SocketStateChanged.Event -> when (action.event) {
            is QrcSocket.EventIn.Completed -> State.FetchingResult(action.event.ack, old.session)
            is QrcSocket.EventIn.Error -> State.Failed(info.id, action.event.type.toFailureReason())
            is QrcSocket.EventIn.Processed, is QrcSocket.EventIn.Scanned, is QrcSocket.EventIn.Subscribed -> old
        }

        is Action.SocketStateChanged.Closed -> State.Failed(info.id, QrcTransactionFailureReason.NetworkError)

        is Action.Cancel -> old
        else -> old
    }

    // The socket is already stopped here, so only the result request's outcome or its network
    // error moves the state; Cancel is ignored.
    private fun reduce(old: State.FetchingResult, action: Action): State = when (action) {
        is Action.GetInStoreSessionResultRequest.Result ->
            when (action.result) {
                is QrcGetInStoreSessionResult.Completed -> State.Completed(info.id, action.result.payment)
                is QrcGetInStoreSessionResult.FeatureNotEnabledOrMissingPermission -> State.Failed(info.id, QrcTransactionFailureReason.FeatureNotEnabled)
                is QrcGetInStoreSessionResult.SellerDataError -> State.Failed(info.id, QrcTransactionFailureReason.SellerDataError)
                is QrcGetInStoreSessionResult.BackendError -> State.Failed(info.id, QrcTransactionFailureReason.BackendError)
                is QrcGetInStoreSessionResult.NotFound -> State.Failed(info.id, QrcTransactionFailureReason.TechnicalError)
            }

        is Action.GetInStoreSessionResultRequest.Error -> State.Failed(info.id, QrcTransactionFailureReason.NetworkError)

        is Action.Cancel -> old
        else -> old
    }

    private companion object {
        /**
         * TAG is the first segment of the logger path; the transaction id is appended beneath it.
         */
        private const val TAG = "QrcTransaction"
    }
}
