/*
 * Assembles a transaction request as a JSON string through chained setters, each returning the
 * same builder. The constructor seeds the main object with SDK, platform and last-location data,
 * and setters add fields under fixed keys, where calling one again replaces its earlier value. The
 * local UUID, gratuity amount and packed reference go into a separate references object, which
 * build attaches under "REFERENCES" before serializing.
 */
package com.torlatro.sdk.feature.cardreader.payment.network

import com.torlatro.sdk.commons.network.putBuffer
import com.torlatro.sdk.commons.network.putLastLocation
import com.torlatro.sdk.commons.network.putPlatformInfo
import com.torlatro.sdk.commons.network.putSdkInfo
import com.torlatro.sdk.core.os.LocationData
import com.torlatro.sdk.feature.cardreader.payment.CardType
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.meta.AppInfo
import com.torlatro.sdk.meta.PlatformInfo
import java.util.Currency
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

class TransactionRequestImpl(
    appInfo: AppInfo,
    platformInfo: PlatformInfo,
    lastLocation: LocationData?
): TransactionRequest {

    /**
     * Seeded once at construction, then mutated by every setter and by build.
     */
    private val request = JSONObject().apply {
        putSdkInfo(appInfo)
        putPlatformInfo(platformInfo)
        putLastLocation(lastLocation)
    }

    private val references = JSONObject()

    override fun reference(reference: TransactionReference): TransactionRequest = apply {
        // Hands the references object to the reference to pack into, keeping it apart from the
        // main request.
        reference.packToObject(this@TransactionRequestImpl.references)
    }

    override fun localId(id: UUID): TransactionRequest = apply {
        references.put("localUUID", id.toString())
    }

    override fun identifier(identifier: String): TransactionRequest = apply {
        request.put("READER_IDENTIFIER", identifier)
    }

    override fun amount(amount: Long): TransactionRequest = apply {
        request.putOpt("AMOUNT", amount)
    }

    override fun currency(currency: Currency): TransactionRequest = apply {
        request.putOpt("currency", currency.currencyCode)
    }

    override fun protocolState(state: String): TransactionRequest = apply {
        request.putOpt("EMV_PROTOCOL_STATE", state)
    }

    override fun protocolFeatures(features: List<String>): TransactionRequest = apply {
        val array = JSONArray()
        for (feature in features) {
            array.put(feature)
        }

        request.putOpt("EMV_PROTOCOL_FEATURES", array)
    }

    override fun descriptors(responses: List<ByteArray>): TransactionRequest = apply {
        // Concatenates the payloads in list order, so [01 02] and [03] become the three bytes 01
        // 02 03, and an empty list yields a zero-length buffer.
        var pack = ByteArray(0)

        for (response in responses) {
            pack = pack + response
        }

        request.putBuffer("DESCRIPTORS_RESPONSE", pack)
    }

    override fun responses(responses: List<ByteArray>): TransactionRequest = apply {
        // Unlike descriptors, the list goes to putBuffer without being joined.
        request.putBuffer("RESPONSE_PAYLOADS", responses)
    }

    override fun context(context: String): TransactionRequest = apply {
        request.put("CONVERSATION_CONTEXT", context)
    }

    override fun installments(installments: Int, cardType: CardType): TransactionRequest = apply {
        // A count of 0 or 1 omits the key, so only payments with more than one installment carry
        // it.
        if (installments > 1) {
            request.putOpt("NR_INSTALLMENTS", installments)
        }

        when (cardType) {
            CardType.Debit -> request.put("ACCOUNT_TYPE", "DEBIT")
            CardType.Credit -> request.put("ACCOUNT_TYPE", "CREDIT")
            // Any leaves ACCOUNT_TYPE unset rather than writing a value.
            CardType.Any -> Unit
        }
    }

    override fun timeZoneOffset(timeZoneOffset: Long): TransactionRequest = apply {
        request.put("TRANSACTION_TIME_GMT_OFFSET", timeZoneOffset)
    }

    override fun gratuityAmount(amount: Long): TransactionRequest = apply {
        references.putOpt("gratuityAmount", amount)
    }

    override fun build(): String {
        // References are attached only here, when the request is serialized.
        request.put("REFERENCES", references)

        return request.toString()
    }
}
