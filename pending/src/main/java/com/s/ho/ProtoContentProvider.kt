/*
 * Serves one protobuf payload through a ContentProvider. A subclass supplies the factory, whose
 * delegate is built on first use with the provider's context. Inserts store a byte array taken
 * from ContentValues under the configured key. openFile returns a descriptor from
 * ProtoContentStore, while query, delete and update return null or 0.
 */
package com.s.ho

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor

abstract class ProtoContentProvider : ContentProvider() {
    abstract val delegateFactory: ProtoContentDelegateFactory
    /**
     * Lazy, so the factory runs on first access rather than at construction, when the provider's
     * context has not yet been attached.
     */
    private val delegate: ProtoContentDelegate by lazy { delegateFactory.create(context) }

    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String = "application/x-protobuf"

    override fun insert(
        uri: Uri,
        values: ContentValues?
    ): Uri? {
        // Returns the configured URI after a successful write. It returns null when no key is
        // configured, when the value is missing or not a byte array, or when the write throws.
        return kotlin.runCatching {
            val key = delegate.config.insertKey
            val bytes = if (key != null) {
                values?.getAsByteArray(key)
            } else {
                null
            }
            if (bytes != null) {
                ProtoContentStore.write(delegate, bytes)
                delegate.config.uri
            } else {
                null
            }
        }.getOrNull()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int = 0

    /**
     * Any failure while opening the stored file yields null instead of propagating.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        return runCatching {
            ProtoContentStore.openFile(delegate)
        }.getOrNull()
    }
}
