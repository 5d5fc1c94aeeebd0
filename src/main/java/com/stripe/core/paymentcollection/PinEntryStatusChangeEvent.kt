/*
 * Hardware event reporting a PIN entry status change with optional epb values; toString prints
 * only the status and leaves both epb values out.
 */
package com.stripe.core.paymentcollection

import com.stripe.core.hardware.paymentcollection.PinEntryStatus

data class PinEntryStatusChangeEvent(
    val status: PinEntryStatus,
    val epb: String?,
    val epbKsn: String?
) : HardwareListenerEvent() {
    override fun toString(): String {
        return "PinEntryStatusChangeEvent(status=$status, epb=██, epbKsn=██)"
    }
}
