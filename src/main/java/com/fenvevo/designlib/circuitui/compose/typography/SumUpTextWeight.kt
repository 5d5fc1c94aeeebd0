/*
 * Lists the font weights each text style family may use, as nested sealed families whose objects
 * take their number from SumUpFontConfig. A style API that accepts, say, Body can only receive
 * Body weights. Headline allows only Bold and Numeral only Semibold. Every object keeps its number
 * in value, and fontWeight turns it into a Compose FontWeight.
 */
package com.fenvevo.designlib.circuitui.compose.typography

import androidx.compose.ui.text.font.FontWeight

sealed class SumUpTextWeight(internal open val value: Int) {

    /**
     * Builds a new FontWeight from value on each read. Compose's FontWeight requires a value in
     * 1..1000 and throws otherwise.
     */
    internal val fontWeight: FontWeight
        get() = FontWeight(value)

    sealed class Compact(override val value: Int) : SumUpTextWeight(value) {
        data object Regular : Compact(value = SumUpFontConfig.Weight.Regular.value)
        data object Semibold : Compact(value = SumUpFontConfig.Weight.Semibold.value)
        data object Bold : Compact(value = SumUpFontConfig.Weight.Bold.value)
    }

    sealed class Body(override val value: Int) : SumUpTextWeight(value) {
        data object Regular : Body(value = SumUpFontConfig.Weight.Regular.value)
        data object Semibold : Body(value = SumUpFontConfig.Weight.Semibold.value)
        data object Bold : Body(value = SumUpFontConfig.Weight.Bold.value)
    }

    sealed class Headline(override val value: Int) : SumUpTextWeight(value) {
        data object Bold : Headline(value = SumUpFontConfig.Weight.Bold.value)
    }

    sealed class Display(override val value: Int) : SumUpTextWeight(value) {
        data object Regular : Display(value = SumUpFontConfig.Weight.Regular.value)
        data object Semibold : Display(value = SumUpFontConfig.Weight.Semibold.value)
        data object Bold : Display(value = SumUpFontConfig.Weight.Bold.value)
    }

    sealed class Numeral(override val value: Int) : SumUpTextWeight(value) {
        data object Semibold : Numeral(value = SumUpFontConfig.Weight.Semibold.value)
    }
}
