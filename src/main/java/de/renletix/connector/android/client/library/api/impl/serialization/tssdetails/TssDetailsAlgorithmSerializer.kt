/*
 * Writes a TssDetails.AlgorithmPlain as a JSON string holding only its algorithm property.
 */
package de.renletix.connector.android.client.library.api.impl.serialization.tssdetails

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

import de.renletix.connector.android.api.model.TssDetails

/**
 * The class passed here is the handled type that addSerializer registers this serializer under.
 */
internal class TssDetailsAlgorithmSerializer :
    StdSerializer<TssDetails.AlgorithmPlain>(TssDetails.AlgorithmPlain::class.java) {
    override fun serialize(
        value: TssDetails.AlgorithmPlain,
        generator: JsonGenerator,
        provider: SerializerProvider
    ) {
        generator.writeString(value.algorithm)
    }
}
