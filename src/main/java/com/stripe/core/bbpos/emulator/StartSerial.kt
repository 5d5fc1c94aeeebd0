/*
 * Signals a serial connection by calling onSerialConnected on the given listener, with no
 * arguments and no state.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object StartSerial : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onSerialConnected()
    }
}
