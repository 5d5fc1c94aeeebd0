/*
 * Keeps the refund list as a reducer-driven state and looks up card payments in two backend steps.
 * Every action passes through action(), which runs reduce inside state.update. Scheduling builds a
 * refund through the factory, subscribes refundObserver and starts it. The observer sends
 * Completed or Failed back as RefundFinished, which moves that refund from active to finished. A
 * lookup first reads the merchant config asynchronously to get the currency, then requests the
 * payment by reference, and hands checkRefundable to the response callback so it can chain the
 * refundable check.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.network.Scope
import com.torlatro.sdk.commons.network.Service
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.auth.MerchantConfig
import com.torlatro.sdk.core.network.NetworkModule
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.network.CardPaymentPayloadParser
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import java.net.URLEncoder
import java.util.Currency
import java.util.UUID
import kotlin.math.max

/**
 * eventsLoop defaults to the transactions loop and is given to the CallbackWrapper built for each
 * lookup.
 */
class RefundsManagerImpl(
    private val merchantConfig: MerchantConfig,
    private val networkModule: NetworkModule,
    private val translations: Translations,
    private val refundFactory: (RefundInfo) -> Refund,
    private val eventsLoop: EventsLoop = TransactionsManager.eventsLoop
) : RefundsManager {
    /**
     * Both end states map to the same internal action, keyed by refundInfo.id; all other refund
     * states are ignored.
     */
    private val refundObserver = object : StateObserver<Refund.State> {
        override fun onNext(refundState: Refund.State) {
            if (refundState is Refund.State.Completed) {
                action(RefundsManager.Action.Internal.RefundFinished(refundState.refundInfo.id))
            } else if (refundState is Refund.State.Failed) {
                action(RefundsManager.Action.Internal.RefundFinished(refundState.refundInfo.id))
            }
        }
    }

    /**
     * Starts as Empty; reduce only ever returns HasRefunds or the unchanged state, so it never
     * goes back to Empty.
     */
    override val state: MutableState<RefundsManager.State> = MutableState.create(RefundsManager.State.Empty)

    private fun doRetrieve(
        reference: String,
        currency: Currency,
        callback: RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason>
    ) {
        val parameters = mapOf("apiReference" to reference)

        // The parser gets the merchant currency from the config, because the lookup request itself
        // sends only the reference.
        val parser = CardPaymentPayloadParser(
            currency,
            reference
        )

        log("App -> Backend [RetrieveCardPayment:$reference]")

        val responseCallback = RetrieveCardPaymentResponseCallback(
            reference,
            translations,
            callback,
            parser,
            ::checkRefundable
        )

        // The reference is sent as the apiReference parameter; the callback gets the parser, the
        // caller's callback and checkRefundable.
        networkModule.createNetworkClient(Service.Api, Scope.Refund)
            .request("resources/payment/card", parameters, responseCallback)
    }

    private fun log(message: String) {
        Log.RefundsManager.d(message)
    }

    /**
     * A second request on the Refund scope, keyed by the payload's transaction id rather than the
     * reference.
     */
    internal fun checkRefundable(payload: CardPaymentPayload, callback: RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason>) {
        val paymentUuid = payload.transactionId
        // Encoding keeps the id one path segment: a "/" becomes "%2F" and a space becomes "+".
        val encodedUuid = URLEncoder.encode(paymentUuid, "UTF-8")
        val url = "resources/payment/card/refundable/$encodedUuid"
        Log.RefundsManager.d("App -> Backend [CheckRefundable:$paymentUuid]")
        networkModule.createNetworkClient(Service.Api, Scope.Refund)
            .request(url, mapOf(), CheckRefundableResponseCallback(payload, translations, callback))
    }

    /**
     * Order of checks: an empty reference fails with NotFound before any config or network call.
     * After that, a failed config read and a currency that cannot be resolved both report
     * NotAuthorized.
     */
    override fun retrieveCardPayment(reference: String, callback: RefundsManager.Callback<CardPaymentPayload, RetrieveCardPaymentFailureReason>) {
        android.util.Log.d("###", "Retrieving in Manager")

        val theCallback = CallbackWrapper(eventsLoop, callback)

        if (reference.isEmpty()) {
            android.util.Log.d("###", "No reference")
            theCallback.onFailure(RetrieveCardPaymentFailureReason.NotFound(translations))
            return
        }

        android.util.Log.d("###", "Getting merchant config")

        merchantConfig.getUserConfigAsync { res ->
            res.onSuccess { config ->
                android.util.Log.d("###", "Has merchant config -> $config")
                val currency = config.toCurrency()
                if (currency != null) {
                    android.util.Log.d("###", "Do retrieve")
                    doRetrieve(reference, currency, theCallback)
                } else {
                    theCallback.onFailure(RetrieveCardPaymentFailureReason.NotAuthorized(translations))
                }
            }
            res.onFailure {
                theCallback.onFailure(RetrieveCardPaymentFailureReason.NotAuthorized(translations))
            }
        }
    }

    /**
     * reduce runs inside state.update, so createAndStartRefund and observer removal happen during
     * the update. The log shows the old and new state names and the action.
     */
    override fun action(action: RefundsManager.Action) {
        state.update {
            val new = reduce(it, action)
            Log.RefundsManager.d("State $it -> $new. Action: $action")
            new
        }
    }

    /**
     * Dispatches on the current state's type to the matching private overload.
     */
    internal fun reduce(state: RefundsManager.State, action: RefundsManager.Action): RefundsManager.State {
        return when (state) {
            is RefundsManager.State.Empty -> reduce(state, action)
            is RefundsManager.State.HasRefunds -> reduce(state, action)
        }
    }

    private fun reduce(state: RefundsManager.State.Empty, action: RefundsManager.Action): RefundsManager.State {
        // A RefundFinished on Empty has no refund to move, so the state is returned unchanged.
        return when (action) {
            is RefundsManager.Action.ScheduleRefund -> RefundsManager.State.HasRefunds(
                listOf(createAndStartRefund(action)),
                listOf()
            )
            is RefundsManager.Action.Internal.RefundFinished -> state
        }
    }

    private fun reduce(
        state: RefundsManager.State.HasRefunds,
        action: RefundsManager.Action
    ): RefundsManager.State {
        return when (action) {
            is RefundsManager.Action.ScheduleRefund -> {
                // Duplicate ids are ignored. For example, scheduling the same RefundInfo id a
                // second time returns the same state, and no second refund is created or started.
                when {
                    state.active.any { it.id == action.refundInfo.id } -> state
                    state.finished.any { it.id == action.refundInfo.id } -> state
                    else -> RefundsManager.State.HasRefunds(
                        state.active + createAndStartRefund(action),
                        state.finished
                    )
                }
            }
            is RefundsManager.Action.Internal.RefundFinished -> onRefundFinished(state, action.id)
        }
    }

    /**
     * The observer is attached before Start, so state changes caused by Start still reach
     * refundObserver.
     */
    private fun createAndStartRefund(scheduleRefund: RefundsManager.Action.ScheduleRefund): Refund {
        return refundFactory.invoke(scheduleRefund.refundInfo).also { refund ->
            refund.state.addObserver(refundObserver)
            refund.action(Refund.Action.Start)
        }
    }

    /**
     * An id that is not in active, such as a repeated RefundFinished, leaves the state as it is.
     * Otherwise the observer is removed, so the refund's later states send nothing more.
     */
    private fun onRefundFinished(state: RefundsManager.State.HasRefunds, uuid: UUID): RefundsManager.State {
        val finishedRefund = state.active.firstOrNull { it.id == uuid }
        if (finishedRefund != null) {
            finishedRefund.state.removeObserver(refundObserver)
            val limitedRefunds = state.finished
                .asSequence()
                .drop(max(0, state.finished.size))
                .plus(finishedRefund)
                .toList()
            return RefundsManager.State.HasRefunds(
                active = state.active - finishedRefund,
                finished = limitedRefunds
            )
        } else {
            return state
        }
    }

    /**
     * Currency.getInstance accepts ISO codes such as "EUR". An unknown name throws
     * IllegalArgumentException, which is logged and turned into null; retrieveCardPayment reports
     * that null as NotAuthorized.
     */
    private fun UserConfig.toCurrency(): Currency? =
        try {
            Currency.getInstance(userInfo.currency.name)
        } catch (e: IllegalArgumentException) {
            Log.RefundsManager.e("Can't get currency from name '${userInfo.currency}'", e)
            null
        }
}
