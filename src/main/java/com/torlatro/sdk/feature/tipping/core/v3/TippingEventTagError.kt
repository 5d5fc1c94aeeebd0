/*
 * Gives each tipping event error value a one-byte code: TooHigh 0x00, TooLow 0x01, and Unknown
 * 0xFF.
 */
package com.torlatro.sdk.feature.tipping.core.v3

internal sealed class TippingEventTagError(val hexCode: Int) {

    object TooHigh : TippingEventTagError(0x00) {override fun toString(): String = "TooHigh"}

    object TooLow : TippingEventTagError(0x01) {override fun toString(): String = "TooLow"}

    object Unknown : TippingEventTagError(0xFF) {override fun toString(): String = "Unknown"}
}
