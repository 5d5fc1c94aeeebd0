/*
 * Collects an Interac refund payment method from a reader through the JackRabbit API client by
 * supplying the two calls that CollectAsyncQueryJob needs. One call starts collection with the
 * request given at construction, and the other queries for the outcome. The coroutine scope, the
 * success callback and the failure callback are passed unchanged to the base class.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.proto.api.sdk.CollectInteracRefundMethodRequest
import com.stripe.proto.api.sdk.CollectInteracRefundMethodResponse
import com.stripe.proto.api.sdk.JackRabbitApi
import com.stripe.proto.api.sdk.QueryPaymentMethodRequest
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import kotlinx.coroutines.CoroutineScope

internal class CollectRefundPaymentJob(
    coroutineScope: CoroutineScope,
    callback: (PaymentMethodData) -> Unit,
    onFailure: (TerminalException) -> Unit,
    private val collectRequest: CollectInteracRefundMethodRequest,
    private val jackrabbitApiClient: JackRabbitApi
) : CollectAsyncQueryJob<CollectInteracRefundMethodRequest, CollectInteracRefundMethodResponse>(
    coroutineScope,
    callback,
    onFailure
) {
    override fun collectPaymentMethod() = jackrabbitApiClient
        .collectInteracRefundMethod(collectRequest)

    /**
     * A new empty QueryPaymentMethodRequest is built on each call, so the query carries no fields
     * from collectRequest.
     */
    override fun queryPaymentMethod() = jackrabbitApiClient
        .queryInteracRefundMethod(QueryPaymentMethodRequest())
}
