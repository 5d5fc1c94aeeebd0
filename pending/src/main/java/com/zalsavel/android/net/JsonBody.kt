/*
 * Builds a JSON request body: the builder serializes its entity to a string, encodes it to bytes
 * and wraps them in an in-memory stream.
 */
package com.zalsavel.android.net

import com.zalsavel.android.serialization.JsonSerializer
import java.io.ByteArrayInputStream
import java.io.InputStream

class JsonBody private constructor(override val inputStream: InputStream, override val contentType: ContentType, override val contentLength: Long) : RequestBody {
    @RequestDsl
    class Builder() : RequestBody.Builder {
        var entity: Any? = null

        fun entity(entity: Any) = apply { this.entity = entity }

        override fun build(): JsonBody {
            // requireNotNull throws when no entity was set; the length counts encoded bytes, not
            // characters.
            val jsonData = JsonSerializer.serializeToString(requireNotNull(entity)).toByteArray()
            return JsonBody(ByteArrayInputStream(jsonData), ContentType.APPLICATION_JSON, jsonData.size.toLong())
        }
    }
}
