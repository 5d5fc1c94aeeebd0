/*
 * Runs the refund screen for one QR-code payment and keeps its screen state in a SavedStateHandle,
 * so the state survives process recreation. The Factory packs the payment and refund arguments
 * into a QrcRefundRequest. The first onStart call collects RefundModule.refundPayment and maps
 * each module state to a view State through updateViewState. That call also hands over
 * confirmationHalt, which onConfirmClick completes. A forever observer on state sends every
 * transition to onMutate, which creates the analytics reporter once a payment type is known and
 * reports entry into Ready, Success, Failed and Invalid.
 */
package com.torlatro.sdk.feature.qrc.ui.refund

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.torlatro.sdk.core.asMonitored
import com.torlatro.sdk.core.context.KeyTag
import com.torlatro.sdk.core.context.TorlatroGlobalContext
import com.torlatro.sdk.core.context.TorlatroGlobalContextContainer
import com.torlatro.sdk.feature.qrc.analytics.RefundAnalyticsReporter
import com.torlatro.sdk.feature.qrc.analytics.reportFailureReason
import com.torlatro.sdk.feature.qrc.model.QrcPayment
import com.torlatro.sdk.feature.qrc.model.QrcPaymentType
import com.torlatro.sdk.feature.qrc.network.toRefundFailureReason
import com.torlatro.sdk.feature.qrc.refund.RefundFailureReason
import com.torlatro.sdk.feature.qrc.refund.RefundModule
import com.torlatro.sdk.feature.qrc.refund.RefundModule.RefundState
import com.torlatro.sdk.feature.qrc.refund.RefundType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.parcelableCreator
import okhttp3.OkHttpClient
import java.util.UUID

class QrcRefundViewModel(
    private val handle: SavedStateHandle,
    private val uuid: UUID,
    internal val request: QrcRefundRequest,
    private val okHttpClient: OkHttpClient
) : ViewModel() {

    /**
     * Ignores key and modelClass and always builds a QrcRefundViewModel, so the unchecked cast
     * only holds when this class is the one requested.
     */
    class Factory(
        owner: SavedStateRegistryOwner,
        private val uuid: UUID,
        private val refundType: RefundType,
        private val paymentType: QrcPaymentType,
        private val paymentReference: String,
        private val refundReference: String,
        private val okHttpClient: OkHttpClient
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            @Suppress("UNCHECKED_CAST")
            return QrcRefundViewModel(
                handle, uuid,
                QrcRefundRequest(
                    paymentType,
                    refundType,
                    paymentReference,
                    refundReference
                ),
                okHttpClient
            ) as T
        }
    }

    /**
     * States are Parcelable so SavedStateHandle can write them to the saved-state bundle. Each
     * CREATOR must read back exactly what its writeToParcel wrote, or later reads from the parcel
     * lose their position.
     */
    sealed class State : Parcelable {
        object Initial : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The object carries no data, so a single int stands in for it. createFromParcel
                // reads it back and discards it.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Initial> {
                override fun createFromParcel(parcel: Parcel): Initial {
                    parcel.readInt()
                    return Initial
                }

                override fun newArray(size: Int): Array<Initial?> = arrayOfNulls(size)
            }
        }

        object Loading : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Loading> {
                override fun createFromParcel(parcel: Parcel): Loading {
                    parcel.readInt()
                    return Loading
                }

                override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
            }
        }

        class Ready(val payment: QrcPayment) : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(payment, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Ready> {
                    override fun createFromParcel(parcel: Parcel): Ready {
                        // readParcelable can return null, and the cast then throws rather than
                        // building a Ready with no payment.
                        return Ready(
                            parcel.readParcelable<QrcPayment>(Ready::class.java.classLoader) as QrcPayment
                        )
                    }

                    override fun newArray(size: Int): Array<Ready?> = arrayOfNulls(size)
                }
            }
        }

        class Refunding(val payment: QrcPayment) : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(payment, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Refunding> {
                    override fun createFromParcel(parcel: Parcel): Refunding {
                        return Refunding(
                            parcel.readParcelable<QrcPayment>(Refunding::class.java.classLoader) as QrcPayment
                        )
                    }

                    override fun newArray(size: Int): Array<Refunding?> = arrayOfNulls(size)
                }
            }
        }

        class Success(val info: QrcRefund) : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // QrcRefund writes its fields straight into the parcel with no class header, so
                // the CREATOR must read them with parcelableCreator<QrcRefund>() instead of
                // readParcelable.
                info.writeToParcel(dest, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Success> {
                    override fun createFromParcel(parcel: Parcel): Success {
                        return Success(parcelableCreator<QrcRefund>().createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
                }
            }
        }

        class Failed(val reason: RefundFailureReason) : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeParcelable(reason, flags)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Failed> {
                    override fun createFromParcel(parcel: Parcel): Failed {
                        return Failed(
                            parcel.readParcelable<RefundFailureReason>(Failed::class.java.classLoader) as RefundFailureReason
                        )
                    }

                    override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
                }
            }
        }

        object Invalid : State() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Invalid> {
                override fun createFromParcel(parcel: Parcel): Invalid {
                    parcel.readInt()
                    return Invalid
                }

                override fun newArray(size: Int): Array<Invalid?> = arrayOfNulls(size)
            }
        }
    }

    private val monitoredViewModelScope = viewModelScope.asMonitored

    /**
     * Built on the first access, which is the first onStart. It uses the payment type from the
     * request, not from any argument of onStart.
     */
    private val refundModule: RefundModule by lazy {
        RefundModule(okHttpClient, request.paymentType)
    }

    /**
     * Stays null until a state carrying a payment appears and is dropped again in onCleared. Until
     * then, every report in onMutate is skipped.
     */
    private var reporter: RefundAnalyticsReporter? = null

    private fun onCreateReporter(type: QrcPaymentType): RefundAnalyticsReporter {
        val container: TorlatroGlobalContextContainer = TorlatroGlobalContext
        // The global context keys the reporter by its class and the payment type's string form;
        // the lambda supplies a list holding this ViewModel's uuid.
        return container.get(KeyTag(RefundAnalyticsReporter::class.java, "$type")) { listOf(uuid) }
    }

    /**
     * Matches case-insensitively, so "venmo" gives Venmo, while any other string, including an
     * empty one, gives PayPal.
     */
    private fun String.toQrcPaymentType() = when {
        "VENMO".equals(this, true) -> QrcPaymentType.Venmo
        else -> QrcPaymentType.PayPal
    }

    /**
     * The saved-state key includes the uuid, so each refund session stores its state under its own
     * entry.
     */
    private val tag: String = "QrcRefundViewModel#state#${uuid}"

    // Completed when the user confirms the refund
    private val confirmationHalt = CompletableDeferred<Unit>()

    // The single refund flow started by the first onStart call
    private var refundJob: Job? = null
    /**
     * Returns the saved State if the handle already holds one, otherwise Initial. Every later
     * assignment or post is written back into the handle.
     */
    val state: MutableLiveData<State> = handle.getLiveData<State>(tag, State.Initial)

    // Passes each state change together with the previous state to onMutate
    private val mutationObserver: Observer<State> = run {
        // previous starts from the current, possibly restored, value. observeForever delivers that
        // value at once, so a restored Ready arrives as onMutate(Ready, Ready): it creates the
        // reporter but reports no new view.
        var previous: State = state.value ?: State.Initial
        Observer<State> { next ->
            onMutate(previous, next)
            previous = next
        }
    }

    init {
        // observeForever is not tied to any lifecycle, so onCleared must remove this observer.
        state.observeForever(mutationObserver)
    }

    /**
     * transactionId is null whenever the payment has no details.
     */
    private fun toQrcRefund(payment: QrcPayment, refundAmount: Long, refundReference: String): QrcRefund {
       return QrcRefund(
           payment.type,
           refundAmount,
           payment.amount,
           refundReference,
           payment.details?.transactionId,
           payment.uuid
       )
    }

    /**
     * Initial and Retrieving both show Loading. Retrieve failures are converted into a
     * RefundFailureReason, while refund failures already carry one. postValue hands the value to
     * the main thread, so if several states are posted before it runs, only the last reaches
     * observers and onMutate.
     */
    private fun updateViewState(state: RefundState) {
        val viewState = when (state) {
            is RefundState.Initial -> State.Loading
            RefundState.Retrieving -> State.Loading
            is RefundState.Retrieved -> State.Ready(state.payment)
            is RefundState.Refunding -> State.Refunding(state.payment)
            is RefundState.Success -> State.Success(toQrcRefund(state.payment, state.amount, state.refundReference))
            is RefundState.RetrieveFailure -> State.Failed(state.reason.toRefundFailureReason())
            is RefundState.RefundFailure -> State.Failed(state.reason)
        }

        this.state.postValue(viewState)
    }

    fun onBackPressed() {
        // Uses a direct assignment, so this must run on the main thread. The Invalid transition
        // makes onMutate report a cancelled refund.
        state.value = State.Invalid
    }

    override fun onCleared() {
        super.onCleared()
        state.removeObserver(mutationObserver)
        reporter = null
    }

    internal fun onConfirmClick(activity: Activity) {
        // complete has an effect only the first time. Later clicks return false and change
        // nothing, and the activity parameter is not used.
        confirmationHalt.complete(Unit)
    }

    fun onMutate(previous: State, next: State) {
        // Only Ready and Refunding carry a payment, so only they can supply the type for the
        // reporter.
        val type = when (next) {
            is State.Ready -> next.payment.type
            is State.Refunding -> next.payment.type
            else -> null
        }
        // The reporter is created once, and payment types from later states are ignored. A failure
        // reached straight from Loading has no reporter yet, so it goes unreported.
        if (type != null && reporter == null) {
            reporter = onCreateReporter(type.toQrcPaymentType())
        }

        // Reports fire on entering a state, not on staying in it. For example, Loading to Ready
        // reports one view, and a repeated Ready to Ready reports nothing.
        if (previous !is State.Ready && next is State.Ready) {
            reporter?.reportViewedRefund()
        }

        if (previous !is State.Success && next is State.Success) {
            reporter?.reportViewedRefundInfo()
        }

        if (previous !is State.Failed && next is State.Failed) {
            reporter?.reportFailureReason(next.reason)
        }

        if (previous !is State.Invalid && next is State.Invalid) {
            reporter?.reportCancelledRefund()
        }
    }

    fun onStart(
        refundType: RefundType,
        paymentReference: String,
        refundReference: String
    ) {
        // Any call after the first is ignored, even one with different arguments. refundJob is
        // only ever set here, so it is not cleared after a failure either.
        if (refundJob != null) return
        // Uses the arguments passed in, not the request held by this ViewModel. Each state the
        // module emits is mapped and posted to state in order of emission.
        refundJob = refundModule
            .refundPayment(
                confirmationHalt,
                paymentReference,
                refundReference,
                refundType
            )
            .onEach(::updateViewState)
            .launchIn(monitoredViewModelScope)
    }
}
