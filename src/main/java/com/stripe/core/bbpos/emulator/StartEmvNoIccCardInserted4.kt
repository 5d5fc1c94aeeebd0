/*
 * Hands batch data to the listener as an empty string through onReturnBatchData, a single call
 * with nothing else.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object StartEmvNoIccCardInserted4 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onReturnBatchData("")
    }
}
