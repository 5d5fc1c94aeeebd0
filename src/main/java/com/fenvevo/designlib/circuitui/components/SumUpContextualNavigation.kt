package com.fenvevo.designlib.circuitui.components

private const val BADGE_TAG = "badge"
/**
 * For example, -1 gives null, 0 gives "0" and 150 gives "99+".
 */
internal fun Int.toBadgeString(): CharSequence? {
    return when {
        // Do not render anything for a negative count.
        this < 0 -> null
        this > 99 -> "99+" // In case of overflow
        else -> this.toString()
    }
}
