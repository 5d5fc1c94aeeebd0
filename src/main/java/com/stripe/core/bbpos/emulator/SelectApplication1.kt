/*
 * Asks the listener to display the REMOVE_CARD prompt, with an empty string passed as the
 * accompanying text argument.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object SelectApplication1 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestDisplayText(BBDeviceController.DisplayText.REMOVE_CARD, "")
    }
}
