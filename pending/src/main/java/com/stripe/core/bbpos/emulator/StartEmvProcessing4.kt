/*
 * Stateless function object that passes STANDARD_APP_LIST to the listener's
 * onRequestSelectApplication, asking it to pick an application.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object StartEmvProcessing4 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestSelectApplication(STANDARD_APP_LIST)
    }
}
