/*
 * Builds the injected-key state from the first 0x1701 tag of a TLV response, or returns Invalid
 * when that tag is missing.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.readers.TlvTag

internal class FetchingKeyStatusMapper(private val status: MiuraReader.State.FetchingKeyStatus) : (TlvTag) -> MiuraReader.State {
    override fun invoke(tag: TlvTag) = map(tag)

    fun map(tag: TlvTag): MiuraReader.State {
        val reader = tag.read()
        return when (val status = generateSequence { reader.next() }.firstOrNull { it.tag == 0x1701L }) {
            null -> MiuraReader.State.Invalid
            else -> MiuraReader.State.InjectedKeyState(info = this.status.info, status = status[0].toInt().and(0xFF))
        }
    }
}
