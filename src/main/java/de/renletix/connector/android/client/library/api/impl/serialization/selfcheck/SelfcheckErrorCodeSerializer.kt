/*
 * Writes a SelfCheckResponse.Code as a JSON string holding only its value property.
 */
package de.renletix.connector.android.client.library.api.impl.serialization.selfcheck

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

import de.renletix.connector.android.api.model.SelfCheckResponse

/**
 * The class passed to StdSerializer becomes the handled type that addSerializer registers this
 * serializer under.
 */
internal class SelfcheckErrorCodeSerializer : StdSerializer<SelfCheckResponse.Code>(SelfCheckResponse.Code::class.java) {
    override fun serialize(value: SelfCheckResponse.Code, generator: JsonGenerator, provider: SerializerProvider) {
        generator.writeString(value.value)
    }
}
