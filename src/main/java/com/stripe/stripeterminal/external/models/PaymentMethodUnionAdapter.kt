/*
 * Converts a payment method field between JSON and PaymentMethodUnion through Moshi: an object
 * goes to the delegate adapter and becomes Expanded, a string becomes Reference, and null stays
 * null.
 */
package com.stripe.stripeterminal.external.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class PaymentMethodUnionAdapter {
    @FromJson
    fun fromJson(
        jsonReader: JsonReader,
        delegate: JsonAdapter<PaymentMethod>
    ): PaymentMethodUnion? {

        jsonReader.peekJson().toString()
        // Peeking chooses the branch without consuming the token, so the read in each branch still
        // sees it.
        return when (jsonReader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                val paymentMethod = delegate.fromJson(jsonReader)!!
                PaymentMethodUnion.Expanded(paymentMethod)
            }

            JsonReader.Token.NULL -> {
                jsonReader.nextNull<PaymentMethodUnion>()
            }

            else -> {
                // Numbers are read here as id text too; an array makes nextString throw.
                PaymentMethodUnion.Reference(jsonReader.nextString())
            }
        }
    }

    @ToJson
    fun toJson(
        jsonWriter: JsonWriter,
        union: PaymentMethodUnion?,
        delegate: JsonAdapter<PaymentMethod>
    ) {
        when (union) {
            is PaymentMethodUnion.Expanded -> {
                delegate.toJson(jsonWriter, union.paymentMethod)
            }

            is PaymentMethodUnion.Reference -> {
                // A Reference is written as a bare string, mirroring how fromJson reads it back.
                jsonWriter.value(union.id)
            }

            null -> {
                jsonWriter.nullValue()
            }
        }
    }
}
