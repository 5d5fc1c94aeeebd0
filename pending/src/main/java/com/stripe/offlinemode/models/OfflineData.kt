/*
 * Flattens the three offline proto records into one shape of title, description, extra detail and
 * account id, with one secondary constructor per record type.
 */
package com.stripe.offlinemode.models

import com.stripe.proto.model.offline_mode.OfflineConnection
import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest
import com.stripe.proto.model.offline_mode.OfflineReader
import java.util.Date

data class OfflineData(
    val title: String,
    val description: String,
    val other: String,
    val accountId: String
) {
    /**
     * The title is the record's runtime class name, and Date reads last_activated_at as
     * milliseconds since the epoch.
     */
    constructor(reader: OfflineReader) : this(
        title = reader::class.java.simpleName,
        description = "Serial: ${reader.serial_number}",
        other = "lastActive: ${Date(reader.last_activated_at)}",
        accountId = reader.account_id
    )

    constructor(connection: OfflineConnection) : this(
        title = connection::class.java.simpleName,
        description = "Firmware: ${connection.firmware_version}",
        other = "Config: ${connection.config_version}",
        accountId = connection.account_id
    )

    constructor(paymentIntentRequest: OfflinePaymentIntentRequest) : this(
        title = "id: ${paymentIntentRequest.payment_intent_id.takeUnless { it.isNullOrEmpty() } ?: paymentIntentRequest.offline_id}",
        description = "type: ${paymentIntentRequest.type}",
        other = paymentIntentRequest.payment_intent?.amount?.run {
            "Amount $this"
        }.orEmpty(),
        accountId = paymentIntentRequest.account_id
    )
}
