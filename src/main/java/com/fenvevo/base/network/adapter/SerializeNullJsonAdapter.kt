/*
 * Wraps another Moshi adapter so that writing a null value emits JSON null even when the writer is
 * set to skip nulls; reading and non-null writes go straight to the delegate.
 */
package com.fenvevo.base.network.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class SerializeNullJsonAdapter<T : Any>(val delegate: JsonAdapter<T>) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        return delegate.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            val oldValue = writer.serializeNulls
            writer.serializeNulls = true
            try {
                delegate.toJson(writer, value)
            } finally {
                // The caller's setting is restored even if the delegate throws, so later values in
                // the same writer keep their own null handling.
                writer.serializeNulls = oldValue
            }
        } else {
            delegate.toJson(writer, value)
        }
    }

    override fun toString(): String {
        return "$delegate.serializeNulls()"
    }

}
