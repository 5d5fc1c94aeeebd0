/*
 * Sealed pair of singleton objects, each carrying a fixed integer hexCode.
 */
package com.torlatro.sdk.feature.tipping.core

internal sealed class GratuityCurrencyExponent(val hexCode: Int) {
    object CentsAllowed : GratuityCurrencyExponent(0)
    object CentsNotAllowed : GratuityCurrencyExponent(2)
}
