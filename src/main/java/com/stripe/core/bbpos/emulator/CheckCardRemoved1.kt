/*
 * Tells the listener it is waiting for a card in INSERT mode; the call is identical to the one
 * CheckCardStillInserted1 makes.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object CheckCardRemoved1 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onWaitingForCard(BBDeviceController.CheckCardMode.INSERT)
    }
}
