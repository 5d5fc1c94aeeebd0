/*
 * Reads the battery tags from a TLV response and moves the reader from fetching battery info to
 * fetching card state. The info and configuration are carried over, together with the parsed
 * battery state.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.readers.TlvTag
import com.zalsavel.payments.android.readers.core.ReaderBatteryState

internal class FetchingBatteryInfoMapper(private val info: MiuraReader.State.FetchingBatteryInfo) : (TlvTag) -> MiuraReader.State.FetchingCardState {
    override fun invoke(tag: TlvTag) = map(tag)

    fun map(tag: TlvTag): MiuraReader.State.FetchingCardState {
        // Both values stay -1 if their tag is missing. A later duplicate tag overwrites an earlier
        // one.
        var flag = -1
        var data = -1

        val reader = tag.read()

        for (token in generateSequence { reader.next() }) {
            when (token.tag) {
                0x1109L -> {
                    // The byte is sign-extended, so a byte of 0x80 or above gives a negative flag,
                    // which falls to Unknown.
                    flag = token[0].toInt()
                }
                0x110AL -> {
                    // Masked to 0..255, so byte 0xC8 gives 200 rather than -56.
                    data = token[0].toInt().and(0xFF)
                }
            }
        }

        // Flag 0 creates a state with false, and flags 1 and 2 both create one with true. data may
        // still be -1 at this point.
        val powerState = when (flag) {
            0 -> ReaderBatteryState.create(false, data)
            1 -> ReaderBatteryState.create(true, data)
            2 -> ReaderBatteryState.create(true, data)
            else -> ReaderBatteryState.Unknown
        }

        return MiuraReader.State.FetchingCardState(info.info, info.configuration, powerState)
    }

}
