@file:JvmName("SumUpButtonTypeKt")

package com.fenvevo.designlib.circuitui.models

/**
 * Get resource associated with a [SumUpButtonType] enum.
 *
 * Note: this should only be used by xml interpretation, use directly [SumUpButtonType] in kotlin code.
 *
 * @param index the index resource associated with enum
 * @return the enum associated with index, or [SumUpButtonType.PRIMARY] if index is unknown.
 */
fun getButtonTypeFromIndex(index: Int): SumUpButtonType {
    // Indices 0 to 2 select a type; any other index yields PRIMARY rather than throwing.
    return when (index) {
        0 -> SumUpButtonType.PRIMARY
        1 -> SumUpButtonType.SECONDARY
        2 -> SumUpButtonType.TERTIARY
        else -> SumUpButtonType.PRIMARY
    }
}
