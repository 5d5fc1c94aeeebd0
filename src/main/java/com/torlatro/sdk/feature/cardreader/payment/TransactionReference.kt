package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * The caller's reference of a card transaction: its [id] (sent to the backend as "apiReference", and
 * what a later lookup or refund names) and the caller's own key/value entries, which travel with the
 * transaction in its REFERENCES object. Keys in [TransactionReferenceKt.RESERVED_KEYS] are the SDK's
 * internal entries (tip, local id, reader version, risk client id) and cannot be put by callers.
 */
class TransactionReference private constructor(
    val id: String,
    private val entries: Map<String, String>,
) : Parcelable {

    class Builder(private val id: String) {
        private val entries = LinkedHashMap<String, String>()

        fun put(key: String, value: String): Builder = apply {
            require(key !in TransactionReferenceKt.RESERVED_KEYS) { "Key '$key' is reserved" }
            entries[key] = value
        }

        fun paypalPartnerAttributionId(partnerAttributionId: String): Builder = apply {
            entries[PAYPAL_PARTNER_ATTRIBUTION_ID] = partnerAttributionId
        }

        fun build(): TransactionReference = TransactionReference(id, entries.toMap())
    }

    /** The value of an entry (a caller's or an internal one), or null. */
    operator fun get(key: String): String? = entries[key]

    /** Writes the id as "apiReference" and every entry into [json] (a request's REFERENCES). */
    internal fun packToObject(json: JSONObject) {
        for ((key, value) in entries) json.put(key, value)
        json.put(API_REFERENCE, id)
    }

    /** This reference with the risk client's metadata id as an internal entry (none when empty). */
    internal fun prepareMagnesClientId(clientId: String?): TransactionReference =
        if (clientId.isNullOrEmpty()) this else TransactionReference(id, entries + (MAGNES_CLIENT_ID to clientId))

    /**
     * The reference as the approved [payload] hands it back to the caller in the transaction's
     * result: the caller's entries, without the SDK's internal ones (the tip is reported on its own).
     */
    @Suppress("UNUSED_PARAMETER")
    internal fun prepareInternal(payload: TransactionApprovedPayload): TransactionReference =
        TransactionReference(id, entries.filterKeys { it !in TransactionReferenceKt.RESERVED_KEYS })

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(entries.size)
        for ((key, value) in entries) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is TransactionReference && other.id == id && other.entries == entries

    override fun hashCode(): Int = id.hashCode() * 31 + entries.hashCode()

    override fun toString(): String = "TransactionReference(id=$id, entries=$entries)"

    companion object {
        private const val API_REFERENCE = "apiReference"
        private const val MAGNES_CLIENT_ID = "magnesPaypalClientMetaDataId"
        private const val PAYPAL_PARTNER_ATTRIBUTION_ID = "paypalPartnerAttributionId"

        /**
         * Reads a REFERENCES object back: "apiReference" is the id, every other key an entry. A
         * response without REFERENCES has no reference.
         */
        fun fromJSON(json: JSONObject?): TransactionReference? {
            if (json == null) return null
            val entries = LinkedHashMap<String, String>()
            for (key in json.keys()) {
                if (key != API_REFERENCE) entries[key] = json.get(key).toString()
            }
            return TransactionReference(json.optString(API_REFERENCE, ""), entries)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionReference> {
            override fun createFromParcel(parcel: Parcel): TransactionReference {
                val id = parcel.readString() ?: ""
                val entries = LinkedHashMap<String, String>()
                repeat(parcel.readInt()) {
                    val key = parcel.readString() ?: ""
                    entries[key] = parcel.readString() ?: ""
                }
                return TransactionReference(id, entries)
            }

            override fun newArray(size: Int) = arrayOfNulls<TransactionReference>(size)
        }
    }
}
