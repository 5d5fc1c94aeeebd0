/*
 * Requests final confirmation from the listener through onRequestFinalConfirm, a single callback
 * that takes no arguments.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object SelectApplicationWithConfirmationRequest : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestFinalConfirm()
    }
}
