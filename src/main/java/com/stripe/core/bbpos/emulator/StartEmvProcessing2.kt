/*
 * Tells the listener it is waiting for a card in SWIPE_OR_INSERT_OR_TAP mode;
 * StartEmvNoIccCardInserted2 issues the identical callback.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object StartEmvProcessing2 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onWaitingForCard(BBDeviceController.CheckCardMode.SWIPE_OR_INSERT_OR_TAP)
    }
}
