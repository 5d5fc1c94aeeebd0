/*
 * Asks the listener to display PRESENT_CARD, passing an empty string as the extra text argument,
 * in a single onRequestDisplayText call on the given listener.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

// This is the same as StartEmvNoIccCardInserted1
internal object StartEmvProcessing1 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestDisplayText(BBDeviceController.DisplayText.PRESENT_CARD, "")
    }
}
