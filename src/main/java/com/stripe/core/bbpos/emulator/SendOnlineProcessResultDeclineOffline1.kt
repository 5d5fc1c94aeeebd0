/*
 * Asks the listener to show DECLINED display text only; the DECLINED transaction result itself is
 * sent by SendOnlineProcessResultDeclineOffline3.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object SendOnlineProcessResultDeclineOffline1 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestDisplayText(BBDeviceController.DisplayText.DECLINED, "")
    }
}
