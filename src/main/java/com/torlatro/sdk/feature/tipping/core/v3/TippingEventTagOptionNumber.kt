/*
 * Numbers the options from zero, so Option1 is 0x00 and Option3 is 0x02.
 */
package com.torlatro.sdk.feature.tipping.core.v3

internal sealed class TippingEventTagOptionNumber(val hexCode: Int) {

    object Option1 : TippingEventTagOptionNumber(0x00) {override fun toString(): String = "Option1"}

    object Option2 : TippingEventTagOptionNumber(0x01) {override fun toString(): String = "Option2"}

    object Option3 : TippingEventTagOptionNumber(0x02) {override fun toString(): String = "Option3"}

    /**
     * NotSelect takes 0xFF rather than the next number, 0x03.
     */
    object NotSelect : TippingEventTagOptionNumber(0xFF) {override fun toString(): String = "NotSelect"}
}
