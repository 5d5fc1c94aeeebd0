package com.fenvevo.designlib.circuitui.utils.window

/**
 * Height classes of a window, by its height in dp: below 480 compact, below 900 medium, else expanded.
 */
enum class WindowHeightSize {
    COMPACT,
    MEDIUM,
    EXPANDED,
    ;

    companion object {
        @JvmStatic
        fun compute(dpHeight: Float): WindowHeightSize {
            require(dpHeight >= 0) { "Height must be positive, received $dpHeight" }
            return when {
                dpHeight < 480f -> COMPACT
                dpHeight < 900f -> MEDIUM
                else -> EXPANDED
            }
        }
    }
}
