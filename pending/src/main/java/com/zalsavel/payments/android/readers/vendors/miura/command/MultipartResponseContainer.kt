/*
 * A ResponseContainer filled from several byte chunks through append, with isReady reporting
 * completion. create returns MultipartContainer.
 */
package com.zalsavel.payments.android.readers.vendors.miura.command

internal interface MultipartResponseContainer : ResponseContainer {
    fun append(data: ByteArray, offset: Int = 0, size: Int = data.size - offset)
    fun isReady(): Boolean

    companion object {
        fun create(): MultipartResponseContainer = MultipartContainer()
    }
}
