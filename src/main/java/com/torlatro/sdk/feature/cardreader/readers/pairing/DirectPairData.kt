/*
 * Holds the data for pairing one reader directly: a code, a raw color number, the model, an
 * optional Bluetooth address and a pairing type, with value-style equality and a readable string
 * form.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

internal class DirectPairData(
    val code: String,
    private val color: Int,
    val model: ReaderModel,
    val bluetoothAddress: String?,
    val type: DirectPairType
) {

    /**
     * Mapped on every read: 0 gives White, 1 gives Black, and any other number, such as 2 or -1,
     * gives Unknown.
     */
    val readerColor: ReaderColor
        get() = when (color) {
            0 -> ReaderColor.White
            1 -> ReaderColor.Black
            else -> ReaderColor.Unknown
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DirectPairData) return false

        if (code != other.code) return false
        if (color != other.color) return false
        if (model != other.model) return false
        if (bluetoothAddress != other.bluetoothAddress) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with the usual 31 multiplier; a null address
     * adds 0, so objects equal under equals get equal hashes.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + color
        result = 31 * result + model.hashCode()
        result = 31 * result + (bluetoothAddress?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "DirectPairData(code=$code, color=$color, model=$model, bluetoothAddress=$bluetoothAddress, type=$type)"
    }
}
