/*
 * Holds the WindowWidthSize and WindowHeightSize values for a window, which can only be built
 * through the companion's compute functions from dp, or from pixels plus density. Equality and
 * hashing compare just these two values, so windows with different raw sizes that map to the same
 * values are equal.
 */
package com.fenvevo.designlib.circuitui.utils.window

class WindowSize private constructor(
    val windowWidthSize: WindowWidthSize,
    val windowHeightSize: WindowHeightSize,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WindowSize

        if (windowWidthSize != other.windowWidthSize) return false
        if (windowHeightSize != other.windowHeightSize) return false

        return true
    }

    override fun hashCode(): Int = 31 * windowWidthSize.hashCode() + windowHeightSize.hashCode()

    override fun toString(): String =
        "WindowSize {windowWidthSize=$windowWidthSize, windowHeightSize=$windowHeightSize }"

    companion object {
        @JvmStatic
        fun compute(dpWidth: Float, dpHeight: Float): WindowSize {
            return WindowSize(
                windowWidthSize = WindowWidthSize.compute(dpWidth),
                windowHeightSize = WindowHeightSize.compute(dpHeight),
            )
        }

        /**
         * Converts pixels to dp before delegating: 1080 px wide at density 2.5 becomes 432 dp.
         */
        @JvmStatic
        fun compute(widthPx: Int, heightPx: Int, density: Float): WindowSize =
            compute(widthPx / density, heightPx / density)
    }
}
