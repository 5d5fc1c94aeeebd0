/*
 * Collects a setup intent payment method from a reader through the JackRabbit API client on top of
 * the generic AsyncQueryJob. It provides a collect call that uses the stored request, a query
 * call, and a mapping from each query response to a PaymentMethodResult. The scope and both
 * callbacks are passed straight to the base class.
 */
package com.stripe.stripeterminal.internal.common.remotereadercontrollers

import com.stripe.proto.api.sdk.CollectSetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.CollectSetupIntentPaymentMethodResponse
import com.stripe.proto.api.sdk.JackRabbitApi
import com.stripe.proto.api.sdk.QuerySetupIntentPaymentMethodRequest
import com.stripe.proto.api.sdk.QuerySetupIntentPaymentMethodResponse
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.models.PaymentMethodData
import kotlinx.coroutines.CoroutineScope

internal class CollectSetupIntentPaymentJob(
    coroutineScope: CoroutineScope,
    callback: (PaymentMethodData) -> Unit,
    onFailure: (TerminalException) -> Unit,
    private val collectRequest: CollectSetupIntentPaymentMethodRequest,
    private val jackrabbitApiClient: JackRabbitApi
) : AsyncQueryJob<
        CollectSetupIntentPaymentMethodRequest,
        CollectSetupIntentPaymentMethodResponse,
        QuerySetupIntentPaymentMethodRequest,
        QuerySetupIntentPaymentMethodResponse
>(
    coroutineScope,
    callback,
    onFailure
) {
    override fun collectPaymentMethod() = jackrabbitApiClient
        .collectSetupIntentPaymentMethod(collectRequest)

    override fun queryPaymentMethod() = jackrabbitApiClient
        .querySetupIntentPaymentMethod(
            QuerySetupIntentPaymentMethodRequest()
        )

    // A present payment_method always wins and yields PaymentMethodCollected with a null second
    // argument. Otherwise, PAYMENT_CANCELED yields PaymentMethodCanceled, and any other status
    // yields PaymentMethodPending.
    override fun getPaymentMethodResult(queryResponse: QuerySetupIntentPaymentMethodResponse): PaymentMethodResult =
        queryResponse.payment_method?.let { paymentMethod ->
            PaymentMethodResult.PaymentMethodCollected(
                paymentMethod,
                null
            )
        } ?: run {
            // The status is read only when payment_method is null. So a response that carries both
            // a method and PAYMENT_CANCELED counts as collected.
            if (queryResponse.payment_status ==
                QuerySetupIntentPaymentMethodResponse.SetupIntentPaymentMethodRequestStatus.PAYMENT_CANCELED
            ) {
                PaymentMethodResult.PaymentMethodCanceled
            } else {
                PaymentMethodResult.PaymentMethodPending
            }
        }
}
