/*
 * Asks the listener to show the PLEASE_WAIT display text, passing an empty string as the extra
 * text argument of onRequestDisplayText.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object SendFinalConfirmationResult1 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestDisplayText(BBDeviceController.DisplayText.PLEASE_WAIT, "")
    }
}
