/*
 * Holds the axis values that every variable font entry in SumUpFont.kt reads. The Weight values
 * double as each entry's FontWeight key, so changing one moves both.
 */
package com.fenvevo.designlib.circuitui.compose.typography

internal object SumUpFontConfig {

    /**
     * Values for the variable font weight axis.
     */
    enum class Weight(val value: Int) {
        Regular(375),
        Semibold(550),
        Bold(650),
    }

    const val SLANT = -10f
    const val WIDTH = 100f
    const val GRADE = -30

    // Morphing settings
    const val XTRA = 468f
    const val YOPQ = 89f
    const val XOPQ = 112f
    const val YTLC = 532f
    const val YTUC = 707f
    const val YTAS = 750f
    const val YTDE = -195f
    const val YTFI = 738f
}
