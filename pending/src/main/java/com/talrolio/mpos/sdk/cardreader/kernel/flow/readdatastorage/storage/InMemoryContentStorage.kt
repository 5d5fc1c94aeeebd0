/*
 * Keeps container contents in a list in the order they were added. getContents returns a fresh
 * copy, so changes a caller makes to it do not reach the storage. toByteArray concatenates each
 * content's data bytes in that same order.
 */
package com.talrolio.mpos.sdk.cardreader.kernel.flow.readdatastorage.storage

import com.shared.buffer.ByteArrayBuilder
import com.shared.encoding.ByteArrayConvertible
import com.s.ds.Lazies

internal class InMemoryContentStorage : ContentStorage, ByteArrayConvertible {

    private val lazyReader = Lazies.create { DataReader() }

    private val contents: MutableList<ContainerContent> = mutableListOf()

    override fun add(content: ContainerContent) {
        contents.add(content)
    }

    override fun getContents(): List<ContainerContent> {
        return ArrayList(contents)
    }

    override fun toByteArray(): ByteArray {
        val builder = ByteArrayBuilder()
        contents.forEach {
            builder.appendBytes(it.data)
        }
        return builder.build()
    }
}
