/*
 * Success callback for ListTransactionsOperation that receives the raw response, while failures
 * arrive through the inherited ErrorCallback.
 */
package com.stripe.stripeterminal.internal.common.terminalsession.transactions

import com.stripe.proto.api.sdk.ListTransactionsResponse
import com.stripe.stripeterminal.external.callable.ErrorCallback

interface ListTransactionsCallback : ErrorCallback {
    fun onSuccess(response: ListTransactionsResponse)
}
