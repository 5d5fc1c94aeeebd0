package com.fenvevo.designlib.circuitui.utils.window

/**
 * Width classes of a window, by its width in dp: below 600 compact, below 840 medium, else expanded.
 */
enum class WindowWidthSize {
    COMPACT,
    MEDIUM,
    EXPANDED,
    ;

    companion object {
        @JvmStatic
        fun compute(dpWidth: Float): WindowWidthSize {
            require(dpWidth >= 0) { "Width must be positive, received $dpWidth" }
            return when {
                dpWidth < 600f -> COMPACT
                dpWidth < 840f -> MEDIUM
                else -> EXPANDED
            }
        }
    }
}
