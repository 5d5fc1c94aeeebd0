/*
 * Gives each tipping event style a one-byte code, with Unknown at 0xFF.
 */
package com.torlatro.sdk.feature.tipping.core.v3

internal sealed class TippingEventTagStyle(val hexCode: Int) {

    /**
     * Total 0x00, Extra 0x01 and Percent 0x02 match the hexCode values of the GratuityRequestType
     * subclasses.
     */
    object Total : TippingEventTagStyle(0x00) {override fun toString(): String = "Total"}

    object Extra : TippingEventTagStyle(0x01) {override fun toString(): String = "Extra"}

    object Percent : TippingEventTagStyle(0x02) {override fun toString(): String = "Percent"}

    object Unknown : TippingEventTagStyle(0xFF) {override fun toString(): String = "Unknown"}
}
