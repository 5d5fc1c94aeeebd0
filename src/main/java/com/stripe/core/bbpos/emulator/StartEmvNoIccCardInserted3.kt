/*
 * Asks the listener to show NOT_ICC_CARD display text, a prompt separate from the NOT_ICC
 * transaction result that StartEmvNoIccCardInserted5 reports.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object StartEmvNoIccCardInserted3 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestDisplayText(BBDeviceController.DisplayText.NOT_ICC_CARD, "")
    }
}
