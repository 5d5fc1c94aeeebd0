/*
 * Gives each tipping event screen a one-byte code, from PredefinedOptions 0x00 through
 * RequestTipping 0x03. Unknown takes 0xFF. toString returns each object's own name.
 */
package com.torlatro.sdk.feature.tipping.core.v3

internal sealed class TippingEventTagScreen(val hexCode: Int) {

    object PredefinedOptions : TippingEventTagScreen(0x00) {override fun toString(): String = "PredefinedOptions"}

    object CustomAmount : TippingEventTagScreen(0x01) {override fun toString(): String = "CustomAmount"}

    object TotalAmount : TippingEventTagScreen(0x02) {override fun toString(): String = "TotalAmount"}

    object RequestTipping : TippingEventTagScreen(0x03) {override fun toString(): String = "RequestTipping"}

    object Unknown : TippingEventTagScreen(0xFF) {override fun toString(): String = "Unknown"}
}
