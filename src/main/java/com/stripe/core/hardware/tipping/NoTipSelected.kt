package com.stripe.core.hardware.tipping

/**
 * Indicates no tip is selected.
 */
object NoTipSelected : TipSelectionResult() {
    /**
     * Gives "NoTipSelected" rather than the default class-name-and-hash string.
     */
    override fun toString(): String = NoTipSelected::class.java.simpleName
}
