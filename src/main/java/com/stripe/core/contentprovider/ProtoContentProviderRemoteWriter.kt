package com.stripe.core.contentprovider

import android.content.ContentValues
import android.content.Context
import com.squareup.wire.Message

internal class ProtoContentProviderRemoteWriter<T : Message<T, *>>(
    private val context: Context,
    private val config: ProtoContentProviderConfig
) {
    /**
     * Attempt to write a new value to the remote content provider the handler
     * has been instantiated with.
     *
     * @param value The message to serialize and write out.
     *
     * @return `true` if the uri was present and the new data was successfully written, otherwise
     * `false`.
     */
    fun writeData(value: T): Boolean {
        // Any exception from encoding, the insert or the notification is caught and reported as
        // false instead of propagating.
        return runCatching {
            var wasSuccessful = false
            // With no insert key nothing is written and the result is false.
            config.insertKey?.let { _ ->
                val cv = ContentValues()
                cv.put(config.insertKey, value.encode())
                val insertedUri = context.contentResolver.insert(config.uri, cv)
                // A null URI from insert counts as failure, and observers are notified only after
                // an insert that returned a URI.
                if (insertedUri != null) {
                    context.contentResolver.notifyChange(config.uri, null)
                    wasSuccessful = true
                }
            }
            wasSuccessful
        }.getOrDefault(false)
    }
}
