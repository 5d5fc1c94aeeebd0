@file:JvmName("GratuityRequestTypeKt")

package com.torlatro.sdk.feature.tipping.core

import java.nio.ByteBuffer

internal fun String.toVersion(): Long {
    val versions = this.split(".")
    if(versions.size != 4) throw IllegalArgumentException(
        "Version should have exactly 4 components"
    )
    val arrayByte = Array(versions.size) {
        // toByte keeps only the low eight bits, so 256 reads as 0.
        versions[it].toInt().toByte()
    }.toByteArray()

    return ByteBuffer.wrap(arrayByte).int.toLong()
}
