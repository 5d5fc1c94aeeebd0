/*
 * Records offline payment activity: a reader connection is saved first, and later payment intent
 * create and confirm requests are stored as pending request records in the offline repository,
 * tagged with the current account and connection. onReaderConnected (or setAccountId) must run
 * before either request handler, or the handler throws IllegalStateException. The account and
 * connection ids are kept in synchronized properties that every saved request copies.
 */
package com.stripe.offlinemode

import com.stripe.core.time.Clock
import com.stripe.offlinemode.adapters.offlineId
import com.stripe.offlinemode.adapters.withOfflineId
import com.stripe.proto.api.rest.ConfirmPaymentIntentRequest
import com.stripe.proto.api.rest.CreatePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import com.stripe.proto.model.rest.Method
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.TerminalException
import com.stripe.stripeterminal.internal.common.proto.ProtoConverter
import javax.inject.Inject

class DefaultOfflineEventHandler @Inject constructor(
    private val clock: Clock,
    private val offlineRepository: OfflineRepository,
    private val offlineIdGenerator: OfflineIdGenerator
) : OfflineEventHandler {

    override fun setAccountId(accountId: String) {
        currentAccountId = accountId
    }

    @Throws(TerminalException::class)
    override fun onReaderConnected(
        accountId: String,
        readerStripeId: String,
        readerSerial: String,
        locationId: String,
        key_id: String,
        firmwareVersion: String,
        configVersion: String
    ) {
        // The account id is set before the save, so if the save throws, the new account id stays
        // and the connection id keeps its previous value.
        setAccountId(accountId)
        // The id returned by the repository becomes the connection id attached to every later
        // request record until the next reader connection.
        currentConnectionId =
            offlineRepository.saveOfflineReaderAndConnection(
                OfflineReader(
                    reader_id = readerSerial,
                    reader_stripe_id = readerStripeId,
                    location_id = locationId,
                    last_connected_at_ms = clock.currentTimeMillis(),
                    account_id = accountId
                ),
                OfflineConnection(
                    firmware_version = firmwareVersion,
                    config_version = configVersion,
                    encryption_key_id = key_id,
                    account_id = accountId
                )
            )
    }

    @Throws(TerminalException::class)
    override fun onConfirmPaymentIntentRequest(
        intent: PaymentIntent,
        confirmPaymentIntentRequest: ConfirmPaymentIntentRequest,
        requestHeaders: Map<String, String>,
        requestParams: Map<String, String>,
        endpoint: String
    ): PaymentIntent {
        // Throws IllegalStateException if no account id has been set yet.
        check(this::currentAccountId.isInitialized) { "Missing account id" }

        // Stores a PROCESS_PAYMENT_INTENT record that reuses the offline id already attached to
        // the intent. The intent is then returned unchanged.
        offlineRepository.saveOfflinePaymentIntentRequest(
            OfflinePaymentIntentRequest(
                request_type =
                    OfflinePaymentIntentRequest.PaymentIntentRequestType
                        .PROCESS_PAYMENT_INTENT,
                account_id = currentAccountId,
                offlineId = intent.offlineId(),
                offlinePaymentIntentId = intent.id,
                did_confirm = false,
                connection_id = currentConnectionId,
                request_headers = requestHeaders,
                request_params = requestParams,
                endpoint = endpoint,
                payment_intent = ProtoConverter.toProtoPaymentIntent(intent)
            )
        )

        return intent
    }

    @Throws(TerminalException::class)
    override fun onCreatePaymentIntentRequest(
        request: CreatePaymentIntentRequest,
        requestHeaders: Map<String, String>,
        requestParams: Map<String, String>,
        endpoint: String
    ): PaymentIntent {
        check(this::currentAccountId.isInitialized) { "Missing account id" }

        // A fresh offline id is generated for each create request and links the stored record to
        // the returned intent.
        val offlineId = offlineIdGenerator.generateOfflineId()
        val intent: com.stripe.proto.model.rest.PaymentIntent = createPaymentIntent(request)

        // The stored payment_intent is the built intent before withOfflineId. The offline id is
        // carried separately in the record's offlineId field.
        offlineRepository.saveOfflinePaymentIntentRequest(
            OfflinePaymentIntentRequest(
                request_type =
                    OfflinePaymentIntentRequest.PaymentIntentRequestType
                        .CREATE_PAYMENT_INTENT,
                account_id = currentAccountId,
                offlineId = offlineId,
                offlinePaymentIntentId = intent.id,
                did_confirm = false,
                connection_id = currentConnectionId,
                request_headers = requestHeaders,
                request_params = requestParams,
                endpoint = endpoint,
                payment_intent = intent
            )
        )

        return intent.withOfflineId(offlineId)
    }

    /**
     * Builds a local proto PaymentIntent by copying the request's amount, currency, descriptive
     * and customer fields, and takes the creation time from the injected clock.
     */
    private fun createPaymentIntent(
        request: CreatePaymentIntentRequest
    ): com.stripe.proto.model.rest.PaymentIntent {
        var intent: com.stripe.proto.model.rest.PaymentIntent =
            com.stripe.proto.model.rest.PaymentIntent(
                id = "",
                created = clock.currentTimeMillis(),
                amount = request.amount,
                currency = request.currency,
                description = request.description,
                statement_descriptor = request.statement_descriptor,
                receipt_email = request.receipt_email,
                metadata = request.metadata,
                application_fee_amount = request.application_fee_amount,
                customer = request.customer,
                transfer_group = request.transfer_group
            )

        // The capture method is applied only when the request supplies one. Otherwise the intent
        // keeps its default capture_method.
        request.capture_method?.let {
            intent =
                intent.copy(capture_method = com.stripe.proto.model.rest.Method.valueOf(it)) ?: intent
        }

        return intent
    }

    /**
     * The accessors are synchronized so reader connection and request handling on different
     * threads see consistent values. The property is lateinit so the handlers can test
     * isInitialized.
     */
    @get:Synchronized
    @set:Synchronized
    internal lateinit var currentAccountId: String

    /**
     * The value stays 0L until the first successful onReaderConnected call, so requests recorded
     * before then carry connection id 0.
     */
    @get:Synchronized
    @set:Synchronized
    internal var currentConnectionId: Long = 0L
}
