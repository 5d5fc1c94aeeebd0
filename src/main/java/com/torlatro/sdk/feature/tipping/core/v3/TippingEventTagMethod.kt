/*
 * Gives each tipping event method value a one-byte code, running from OnReaderButton 0x00 through
 * Timeout 0x03. Unknown takes 0xFF and sits outside that sequence. toString returns each object's
 * own name.
 */
package com.torlatro.sdk.feature.tipping.core.v3

internal sealed class TippingEventTagMethod(val hexCode: Int) {

    object OnReaderButton : TippingEventTagMethod(0x00) {override fun toString(): String = "OnReaderButton"}

    object PositiveButton : TippingEventTagMethod(0x01) {override fun toString(): String = "PositiveButton"}

    object NegativeButton : TippingEventTagMethod(0x02) {override fun toString(): String = "NegativeButton"}

    object Timeout : TippingEventTagMethod(0x03) {override fun toString(): String = "Timeout"}

    object Unknown : TippingEventTagMethod(0xFF) {override fun toString(): String = "Unknown"}
}
