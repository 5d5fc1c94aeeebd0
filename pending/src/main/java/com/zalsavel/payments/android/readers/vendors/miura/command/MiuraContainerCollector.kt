/*
 * Collects response bytes chunk by chunk through append, with isReady and build for the finished
 * ResponseContainer. create returns ContainerCollector.
 */
package com.zalsavel.payments.android.readers.vendors.miura.command

internal interface MiuraContainerCollector {
    fun append(buffer: ByteArray, offset: Int = 0, size: Int = buffer.size - offset): Int
    fun build(): ResponseContainer
    fun isReady(): Boolean

    companion object {
        fun create(): MiuraContainerCollector = ContainerCollector()
    }
}
