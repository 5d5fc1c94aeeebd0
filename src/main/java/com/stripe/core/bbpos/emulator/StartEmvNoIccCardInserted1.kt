/*
 * Asks the listener to show the PRESENT_CARD display text with an empty extra text argument;
 * StartEmvProcessing1 makes the identical call.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object StartEmvNoIccCardInserted1 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestDisplayText(BBDeviceController.DisplayText.PRESENT_CARD, "")
    }
}
