/*
 * Parses the battery tags from a TLV message during a transaction. It produces a
 * TransactionBatteryInfo state whose stats hold the new battery state, plus a backend command
 * built from the response. The tag parsing and flag mapping match FetchingBatteryInfoMapper, so
 * keep both in step.
 */
package com.zalsavel.payments.android.readers.vendors.miura

import com.zalsavel.payments.android.readers.TlvTag
import com.zalsavel.payments.android.readers.copy
import com.zalsavel.payments.android.readers.core.ReaderBatteryState
import com.zalsavel.payments.android.readers.vendors.miura.command.Response

internal class TransactionBatteryInfoMapper(private val info: MiuraReader.State.TransactionFetchingBatteryInfo,
                                           private val response: Response) : (TlvTag) -> MiuraReader.State.TransactionBatteryInfo {
    override fun invoke(tag: TlvTag) = map(tag)

    fun map(tag: TlvTag): MiuraReader.State.TransactionBatteryInfo {
        // -1 marks a missing tag. Flag -1 maps to Unknown, while data -1 is passed to create as it
        // is.
        var flag = -1
        var data = -1

        val reader = tag.read()

        for (token in generateSequence { reader.next() }) {
            when (token.tag) {
                0x1109L -> {
                    // The byte is signed, so 0xFF gives -1 and therefore Unknown.
                    flag = token[0].toInt()
                }
                0x110AL -> {
                    data = token[0].toInt().and(0xFF)
                }
            }
        }

        // Flags 1 and 2 both report true. For example, flag 2 with data 50 creates (true, 50).
        val powerState = when (flag) {
            0 -> ReaderBatteryState.create(false, data)
            1 -> ReaderBatteryState.create(true, data)
            2 -> ReaderBatteryState.create(true, data)
            else -> ReaderBatteryState.Unknown
        }

        // Only batteryState is set through the imported copy helper. The other stats fields come
        // from info.stats.
        val newStats = with(info.stats) {
            copy(batteryState = powerState)
        }

        // packToBackendCommand runs on every map call, using the response given at construction.
        return MiuraReader.State.TransactionBatteryInfo(
                info.info, newStats, info.configuration,
                info.transaction, info.events, response.packToBackendCommand())
    }

}
