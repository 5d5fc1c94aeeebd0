package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import android.util.SparseArray
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor

internal interface AdvertData {
    val color: ReaderColor
    val powerState: ReaderPowerState

    companion object {

        /**
         * Picks the manufacturer data stored under either of the two known
         * manufacturer ids and wraps it, or returns null if neither is present.
         */
        fun wrap(data: SparseArray<ByteArray>): AdvertData? {
            // Id 89 is checked first, so it wins when both ids are present.
            val manufacturerData = when {
                data.indexOfKey(89) >= 0 ->
                    data[89]
                data.indexOfKey(1271) >= 0 ->
                    data[1271]
                else ->
                    null
            }
            // Only the chosen entry is wrapped. Its length is not checked here.
            return if (manufacturerData != null) {
                AdvertDataImpl(manufacturerData)
            } else {
                null
            }
        }
    }
}
