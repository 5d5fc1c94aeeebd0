/*
 * Holds one shared Jackson mapper for this client's JSON, built on first read.
 * SelfCheckResponse.Code and TssDetails.AlgorithmPlain are written and read as plain JSON strings
 * through the serializer and deserializer pairs registered here, and other types go through the
 * Kotlin module.
 */
package de.renletix.connector.android.client.library.api.impl.serialization

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

import de.renletix.connector.android.api.model.SelfCheckResponse
import de.renletix.connector.android.api.model.TssDetails
import de.renletix.connector.android.client.library.api.impl.serialization.selfcheck.SelfcheckErrorCodeDeserializer
import de.renletix.connector.android.client.library.api.impl.serialization.selfcheck.SelfcheckErrorCodeSerializer
import de.renletix.connector.android.client.library.api.impl.serialization.tssdetails.TssDetailsAlgorithmDeserializer
import de.renletix.connector.android.client.library.api.impl.serialization.tssdetails.TssDetailsAlgorithmSerializer

internal object ObjectMapperProvider {

    /**
     * Kotlin's default lazy is synchronized, so the build runs only once even if several threads
     * read this first at the same time.
     */
    val objectMapper: ObjectMapper by lazy {
        val module = SimpleModule().apply {
            // addSerializer takes the handled type from each serializer's constructor, so no class
            // is given here.
            addSerializer(
                SelfcheckErrorCodeSerializer()
            )
            addSerializer(
                TssDetailsAlgorithmSerializer()
            )
            addDeserializer(
                SelfCheckResponse.Code::class.java,
                SelfcheckErrorCodeDeserializer()
            )
            addDeserializer(
                TssDetails.AlgorithmPlain::class.java,
                TssDetailsAlgorithmDeserializer()
            )
        }
        ObjectMapper()
            .registerKotlinModule()
            .registerModule(module)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

}
