/*
 * Implements the helper by delegating all reading and writing to the given Jackson mapper.
 */
package de.renletix.connector.android.client.library.api.impl.serialization

import com.fasterxml.jackson.databind.ObjectMapper

import de.renletix.connector.android.api.Result
import de.renletix.connector.android.api.Success

internal class SerializationHelperImpl(
    private val objectMapper: ObjectMapper
) : SerializationHelper {

    /**
     * Wraps the read value in Success. If the read throws, the exception reaches the caller and
     * success is never called.
     */
    override fun <T> handleSuccess(
        json: String,
        type: Class<T>,
        success: (Result<T>) -> Unit
    ) {
        success(Success(deserialize(json, type)))
    }

    override fun <T> serialize(value: T): String = objectMapper.writeValueAsString(value)

    fun <T> deserialize(json: String, type: Class<T>): T =
        objectMapper.readValue(json, type)
}
