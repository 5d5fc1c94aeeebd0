/*
 * Reports that card checking was cancelled successfully by calling onReturnCancelCheckCardResult
 * with true on the given listener.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object CancelCheckCard : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onReturnCancelCheckCardResult(true)
    }
}
