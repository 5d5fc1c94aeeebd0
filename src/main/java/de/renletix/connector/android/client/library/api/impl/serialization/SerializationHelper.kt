/*
 * Declares turning a value into JSON and reading a JSON reply into a typed Result for a callback.
 */
package de.renletix.connector.android.client.library.api.impl.serialization

import de.renletix.connector.android.api.Result

internal interface SerializationHelper {
    fun <T> serialize(value: T): String
    fun <T> handleSuccess(
        json: String,
        type: Class<T>,
        success: (Result<T>) -> Unit
    )
}
