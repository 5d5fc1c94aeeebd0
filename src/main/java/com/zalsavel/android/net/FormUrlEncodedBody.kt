/*
 * Builds an application/x-www-form-urlencoded request body held fully in memory: fields are
 * collected by encoded name, then joined as key=value pairs with & into UTF-8 bytes that back both
 * the stream and the length.
 */
package com.zalsavel.android.net

import java.io.ByteArrayInputStream
import java.io.InputStream

class FormUrlEncodedBody private constructor(
    override val inputStream: InputStream,
    override val contentType: ContentType,
    override val contentLength: Long
) : RequestBody {

    @RequestDsl
    class Builder : RequestBody.Builder {

        internal val fields = mutableMapOf<String, Any>()

        fun field(block: Field.Builder.() -> Unit): Builder {
            // A field whose encoded name already exists replaces the earlier value, so each name
            // appears once.
            Field.Builder().apply(block).build().let { fields[it.name] = it.value }
            return this
        }

        /**
         * Entries keep insertion order, e.g. fields a=1 and b="x y" give a=1&b=x+y, a 9-byte body.
         */
        override fun build(): FormUrlEncodedBody = fields.entries
            .joinToString("&") { "${it.key}=${it.value}" }
            .toByteArray(Charsets.UTF_8)
            .let {
                FormUrlEncodedBody(
                    inputStream = ByteArrayInputStream(it),
                    contentLength = it.size.toLong(),
                    contentType = ContentType.FORM_URL_ENCODED
                )
            }
    }
}
