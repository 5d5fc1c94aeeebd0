/*
 * Translates the public PaymentIntentParameters model into the CreatePaymentIntentRequest message
 * sent to the API. Card-present options are assembled bottom-up: optional routing parameters
 * first, then the CardPresent block, then the PaymentMethodOptions wrapper. The finished wrapper
 * goes into the request itself, which also carries the top-level fields copied across one by one.
 */
package com.stripe.stripeterminal.internal.common.makers

import com.stripe.proto.api.rest.CreatePaymentIntentRequest
import com.stripe.proto.api.rest.PaymentMethodOptions
import com.stripe.proto.api.rest.TransferData
import com.stripe.stripeterminal.external.models.PaymentIntentParameters
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import java.io.IOException

/**
 * Holds no state; its only entry point is the companion function.
 */
internal class CreatePaymentIntentRequestMaker {
    companion object {
        /**
         * Optional inputs are passed through as given, except metadata, which becomes an empty
         * map. Enum-like values are sent as their string keys or names.
         */
        @Throws(IOException::class)
        fun fromPaymentIntentParameters(params: PaymentIntentParameters): CreatePaymentIntentRequest {
            // Routing is built only when a requested priority is present; otherwise it stays null.
            // The priority is mapped through ProtoConverter and sent as the proto enum's name.
            val cardPresentRoutingParams =
                params.paymentMethodOptionsParameters?.cardPresentParameters?.routing?.requestedPriority?.let { priority ->
                    PaymentMethodOptions.CardPresent.RoutingParameters(
                        requested_priority = ProtoConverter.toProtoPriority(priority).name
                    )
                }

            // This block is built unconditionally, so payment_method_options.card_present is
            // always set in the request even when the caller gave no card-present parameters. In
            // that case each of its fields is null.
            val cardPresentParams =
                PaymentMethodOptions.CardPresent.Builder()
                    .request_extended_authorization(params.paymentMethodOptionsParameters?.cardPresentParameters?.requestExtendedAuthorization)
                    .request_incremental_authorization_support(
                        params.paymentMethodOptionsParameters?.cardPresentParameters?.requestIncrementalAuthorizationSupport
                    )
                    .capture_method(params.paymentMethodOptionsParameters?.cardPresentParameters?.captureMethod?.key)
                    .routing(cardPresentRoutingParams)
                    .build()

            val paymentMethodOptions =
                PaymentMethodOptions.Builder()
                    .card_present(cardPresentParams)
                    .build()

            // transfer_data is set only when a destination is given; with none it is null, not an
            // empty TransferData.
            val transferData =
                params.transferDataDestination?.let { transferDest ->
                    TransferData(
                        destination = transferDest
                    )
                }

            // payment_method_types holds each allowed type's typeName in the same order, so an
            // empty allowed list yields an empty list.
            return CreatePaymentIntentRequest(
                amount = params.amount,
                capture_method = params.captureMethod.key,
                currency = params.currency,
                customer = params.customer,
                description = params.description,
                metadata = params.metadata ?: emptyMap(),
                payment_method_types = params.allowedPaymentMethodTypes.map { it.typeName },
                receipt_email = params.receiptEmail,
                statement_descriptor = params.statementDescriptor,
                statement_descriptor_suffix = params.statementDescriptorSuffix,
                application_fee_amount = params.applicationFeeAmount,
                transfer_data = transferData,
                transfer_group = params.transferGroup,
                payment_method_options = paymentMethodOptions,
                on_behalf_of = params.onBehalfOf,
                setup_future_usage = params.setupFutureUsage
            )
        }
    }
}
