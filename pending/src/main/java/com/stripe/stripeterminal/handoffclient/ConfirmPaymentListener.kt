/*
 * Turns the handoff service's reply to a confirm-payment call into the outcome of a
 * CompletableDeferred<PaymentIntent> that a caller awaits. A confirm error fails the deferred at
 * once, and a confirmed intent whose status is not REQUIRES_ACTION completes it directly. An
 * intent that requires action triggers a second HANDLE_PAYMENT_INTENT_NEXT_ACTIONS request through
 * the controller's RPC client, and an inner listener settles the same deferred from that reply. A
 * TerminalException on the confirm call also makes the controller finish the reader activity,
 * while one on the next-actions call does not.
 */
package com.stripe.stripeterminal.handoffclient

import com.squareup.wire.ProtoAdapter
import com.stripe.core.aidlrpc.AidlServices
import com.stripe.proto.api.sdk.ConfirmPaymentResponse
import com.stripe.proto.api.sdk.QueryPaymentIntentNextActionsResponse
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import com.stripe.stripeterminal.external.models.TerminalErrorCode
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.extensions.ConfirmPaymentResponseExtensions.ConfirmPaymentResponseResult
import com.stripe.stripeterminal.internal.common.extensions.ConfirmPaymentResponseExtensions.toResult
import com.stripe.stripeterminal.internal.common.extensions.toTerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import kotlinx.coroutines.CompletableDeferred

/**
 * paymentIntent is the intent that was sent for confirmation; the next-actions request is built
 * from its id, not from the id of the intent in the response.
 */
internal class ConfirmPaymentListener(
    private val deferred: CompletableDeferred<PaymentIntent>,
    private val controller: HandoffReaderController,
    private val paymentIntent: PaymentIntent,
    adapter: ProtoAdapter<ConfirmPaymentResponse>
) : HandoffAidlRpcListener<ConfirmPaymentResponse>(adapter) {
    override fun handleResponseContent(result: ConfirmPaymentResponse) {
        when (val paymentIntentResult = result.toResult()) {
            is ConfirmPaymentResponseResult.Error -> deferred.completeExceptionally(paymentIntentResult.exception)
            is ConfirmPaymentResponseResult.Success -> {
                // The confirmed intent still needs action: ask the handoff service to handle its next actions.
                if (paymentIntentResult.paymentIntent.status == PaymentIntentStatus.REQUIRES_ACTION) {
                    // The deferred is left pending in this branch and is completed only by the
                    // inner listener's callbacks below; a null id on the constructor's
                    // paymentIntent throws before any request is sent.
                    controller.handoffRpcClient.makeRequest(
                        AidlServices.ReaderService.HandoffService,
                        "HANDLE_PAYMENT_INTENT_NEXT_ACTIONS",
                        controller.jackRabbitApiRequestFactory.handlePaymentIntentNextActions(paymentIntent.id!!),
                        object : HandoffAidlRpcListener<QueryPaymentIntentNextActionsResponse>(
                                QueryPaymentIntentNextActionsResponse.ADAPTER
                        ) {
                            override fun handleResponseContent(result: QueryPaymentIntentNextActionsResponse) {
                                val protoPaymentIntent = result.payment_intent
                                // Reply fields are checked in a fixed order: a payment intent
                                // wins, then a decline error, then a next-actions error. A reply
                                // carrying none of them fails with UNEXPECTED_SDK_ERROR so that
                                // the deferred is still completed.
                                if (protoPaymentIntent != null) {
                                    deferred.complete(ProtoConverter.toSdkPaymentIntent(protoPaymentIntent))
                                } else {
                                    if (result.decline_response?.error != null) {
                                        deferred.completeExceptionally(
                                                ProtoConverter.toTerminalException(result.decline_response?.error)
                                        )
                                    } else {
                                        val nextActionsError = result.next_actions_error
                                        if (nextActionsError != null) {
                                            deferred.completeExceptionally(
                                                    nextActionsError.toTerminalException()
                                            )
                                        } else {
                                            deferred.completeExceptionally(
                                                    TerminalException(
                                                            TerminalErrorCode.UNEXPECTED_SDK_ERROR,
                                                            "Next actions response contained no payment intent or error"
                                                    )
                                            )
                                        }
                                    }
                                }
                            }

                            // Unlike the outer handler, a failure of the next-actions call does
                            // not finish the reader activity.
                            override fun handleException(e: TerminalException) {
                                deferred.completeExceptionally(e)
                            }
                        })
                } else {
                    deferred.complete(paymentIntentResult.paymentIntent)
                }
            }
        }
    }

    /**
     * The reader activity is asked to finish before the deferred is failed, so that request is
     * already made when the awaiting caller resumes with the exception.
     */
    override fun handleException(e: TerminalException) {
        controller.finishReaderActivity()
        deferred.completeExceptionally(e)
    }
}
