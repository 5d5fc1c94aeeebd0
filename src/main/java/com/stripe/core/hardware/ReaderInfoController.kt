/*
 * Declares two requests, for reader info and battery info, that return nothing.
 */
package com.stripe.core.hardware

interface ReaderInfoController {
    fun requestReaderInfo()
    fun requestReaderBatteryInfo()
}
