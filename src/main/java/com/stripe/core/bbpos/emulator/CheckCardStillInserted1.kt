/*
 * Tells the listener it is waiting for a card in INSERT mode by firing onWaitingForCard, the same
 * call CheckCardRemoved1 makes.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object CheckCardStillInserted1 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onWaitingForCard(BBDeviceController.CheckCardMode.INSERT)
    }
}
