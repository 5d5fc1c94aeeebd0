/*
 * Runs a refund as a state machine kept in a LiveData backed by the SavedStateHandle. Every change
 * reaches onMutate through a forever observer, which creates the analytics reporter once a payment
 * type is known, reports transitions and starts the refund when the state enters Refunding.
 * onStart loads the payment from Initial and, after recreation, resolves a saved Elevating state
 * from elevationStorage, keyed by uuid. Async callbacks post a result only while the state is
 * still the one that started them, so a back press or another change makes late results be
 * dropped. Subclasses supply the storage, the refund manager and the reporter factory.
 */
package com.zalsavel.android.qrc.ui.refund

import android.app.Activity
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zalsavel.android.commons.network.Scope
import com.zalsavel.android.commons.thread.EventsLoop
import com.zalsavel.android.core.data.result.Failure
import com.zalsavel.android.core.data.result.Success
import com.zalsavel.android.qrc.analytics.RefundAnalyticsReporter
import com.zalsavel.android.qrc.analytics.reportFailureReason
import com.zalsavel.android.qrc.model.QrcPayment
import com.zalsavel.android.qrc.model.QrcPaymentType
import com.zalsavel.android.qrc.network.toRefundFailureReason
import com.zalsavel.android.qrc.refund.QrcRefundManager
import com.zalsavel.android.qrc.refund.RefundFailureReason
import com.torlatro.android.sdk.core.auth.AuthenticationManager
import com.torlatro.android.sdk.core.context.TorlatroGlobalContext
import kotlinx.parcelize.Parcelize
import java.util.UUID

abstract class QrcRefundViewModel(
    handle: SavedStateHandle,
    val uuid: UUID,
    val request: QrcRefundRequest,
    val eventsLoop: EventsLoop = EventsLoop.main
) : ViewModel() {

    /**
     * The uuid in the key gives each refund its own saved-state entry.
     */
    private val tag = "QrcRefundViewModel#state#${uuid}"
    val state: MutableLiveData<State>
    private var reporter: RefundAnalyticsReporter? = null
    private val authManager: AuthenticationManager by TorlatroGlobalContext.inject()
    private val mutationObserver: Observer<State>

    init {
        // A state saved before process death is restored here; otherwise the flow starts at
        // Initial.
        state = handle.getLiveData(tag, State.Initial)

        // ref holds the previous state so onMutate can see the transition. On the first dispatch
        // old and new are equal, so no "entered X" branch fires again for a restored state.
        var ref = state.value ?: State.Initial
        mutationObserver = Observer {
            onMutate(ref, it)
            ref = it
        }.also {
            // observeForever has no lifecycle, so onCleared must remove this observer.
            state.observeForever(it)
        }
    }

    abstract val elevationStorage: ElevationInMemoryStorage
    abstract val refundManager: QrcRefundManager

    abstract fun onCreateReporter(type: QrcPaymentType): RefundAnalyticsReporter

    fun onBackPressed() {
        state.value = State.Invalid
    }

    /**
     * The uuid is stored before posting so that a recreation during elevation lets onStart move on
     * to Refunding. postValue is used because the callback may arrive off the main thread.
     */
    private fun elevated(payment: QrcPayment) {
        if (state.value is State.Elevating) {
            elevationStorage.add(uuid.toString())
            if (state.value is State.Elevating) {
                state.postValue(State.Refunding(payment))
            }
        }
    }

    /**
     * Detaches the forever observer and drops the reporter when the ViewModel is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        state.removeObserver(mutationObserver)
        reporter = null
    }

    /**
     * Both callbacks act only while the state is still Refunding, and they clear the elevation
     * marker for this uuid before posting Success or Failed.
     */
    private fun onDoRefund(payment: QrcPayment) {
        refundManager.refundPayment(
            request.paymentReference,
            request.refundReference,
            request.refundType,
            {
                if (state.value is State.Refunding) {
                    elevationStorage.remove(uuid.toString())
                    state.postValue(State.Success(toQrcRefund(it, payment.amount, request.refundReference)))
                }
            },
            {
                if (state.value is State.Refunding) {
                    elevationStorage.remove(uuid.toString())
                    state.postValue(State.Failed(it))
                }
            }
        )
    }

    /**
     * Loading is set at once, so a second onStart does not start another retrieval.
     */
    private fun onInitial() {
        state.value = State.Loading
        refundManager.retrievePayment(
            request.paymentReference,
            {
                if (state.value is State.Loading) {
                    state.postValue(State.Ready(it))
                }
            },
            {
                if (state.value is State.Loading) {
                    state.postValue(State.Failed(it.toRefundFailureReason()))
                }
            },
        )
    }

    /**
     * Only Ready may confirm. Elevating is set before the scope check so that a recreation in the
     * middle can be resumed.
     */
    internal fun onConfirmClick(activity: Activity) {
        val state = state.value as? State.Ready ?: return
        this.state.value = State.Elevating(state.payment)

        authManager.hasScopes(Scope.Refund) {
            if (it) {
                elevated(state.payment)
            } else {
                showElevationUI(activity, state.payment)
            }
        }
    }

    /**
     * Example: Loading to Ready with type "VENMO" creates a Venmo reporter, then reports the
     * refund as viewed because old was not Ready. The reporter is created only from Elevating,
     * Ready or Refunding.
     */
    fun onMutate(old: State, state: State) {
        if (reporter == null) {
            val type = (state as? State.Elevating)?.payment?.type ?: (state as? State.Ready)?.payment?.type
            ?: (state as? State.Refunding)?.payment?.type
            if (type != null) {
                reporter = onCreateReporter(type.toQrcPaymentType())
            }
        }

        if (old !is State.Ready && state is State.Ready) {
            reporter?.reportViewedRefund()
        }

        if (old !is State.Refunding && state is State.Refunding) {
            onDoRefund(state.payment)
        }

        if (old !is State.Success && state is State.Success) {
            reporter?.reportViewedRefundInfo()
        }

        if (old !is State.Failed && state is State.Failed) {
            reporter?.reportFailureReason(state.reason)
        }

        if (old !is State.Invalid && state is State.Invalid) {
            reporter?.reportCancelledRefund()
        }
    }

    /**
     * Called on each start. Initial triggers the load; a leftover Elevating is resolved from
     * storage.
     */
    fun onStart() {
        if (state.value is State.Initial) {
            onInitial()
        }

        if (state.value is State.Elevating) {
            val payment = (state.value as State.Elevating).payment
            // True means elevation succeeded before recreation, so the refund resumes; otherwise
            // the user is sent back to Ready to confirm again.
            if (elevationStorage.get(uuid.toString())) {
                state.value = State.Refunding(payment)
            } else {
                state.value = State.Ready(payment)
            }
        }
    }

    /**
     * A failed elevation turns into NotAuthorized, but only while still Elevating.
     */
    private fun showElevationUI(activity: Activity, payment: QrcPayment) {
        authManager.elevate(activity, Scope.Refund) {
            if (it is Success) {
                elevated(payment)
            }

            if (it is Failure) {
                if (state.value is State.Elevating) {
                    elevationStorage.remove(uuid.toString())
                    state.value = State.Failed(RefundFailureReason.NotAuthorized())
                }
            }
        }
    }

    /**
     * Only a case-insensitive "VENMO" maps to Venmo; any other string, including an empty one,
     * maps to PayPal.
     */
    private fun String.toQrcPaymentType(): QrcPaymentType {
        return when {
            this.equals("VENMO", ignoreCase = true) -> QrcPaymentType.Venmo
            else -> QrcPaymentType.PayPal
        }
    }

    /**
     * Combines the refund result's payment with the amount of the payment that was loaded.
     */
    private fun toQrcRefund(payment: QrcPayment, originalAmount: Long, reference: String): QrcRefund {
        return QrcRefund(
            payment.type,
            payment.amount,
            originalAmount,
            reference,
            payment.details?.transactionId,
            payment.uuid
        )
    }

    /**
     * State is Parcelable so the SavedStateHandle can persist it across process death.
     */
    sealed class State : Parcelable {
        @Parcelize
        object Initial : State()

        @Parcelize
        object Loading : State()

        @Parcelize
        class Ready(val payment: QrcPayment) : State()

        @Parcelize
        class Elevating(val payment: QrcPayment) : State()

        @Parcelize
        class Refunding(val payment: QrcPayment) : State()

        @Parcelize
        class Success(val info: QrcRefund) : State()

        @Parcelize
        class Failed(val reason: RefundFailureReason) : State()

        @Parcelize
        object Invalid : State()
    }
}
