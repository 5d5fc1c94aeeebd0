/*
 * A reader reply exposing its status words, a failure flag, a TLV reader over its data and
 * repacking to backend bytes. wrap builds a BytesResponse over a byte slice.
 */
package com.zalsavel.payments.android.readers.vendors.miura.command

import com.zalsavel.payments.android.readers.TlvReader

interface Response {
    val sw1: Int
    val sw2: Int
    val isFailure: Boolean

    fun packToBackendCommand(): ByteArray
    fun tlvReader(): TlvReader

    companion object {
        fun wrap(data: ByteArray, offset: Int = 0, size: Int = data.size - offset): Response =
            BytesResponse(data, offset, size)
    }
}
