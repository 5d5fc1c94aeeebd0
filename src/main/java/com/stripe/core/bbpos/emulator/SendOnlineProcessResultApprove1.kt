/*
 * Asks the listener to show APPROVED display text only; it sends no transaction result, which
 * SendOnlineProcessResultApprove3 reports through onReturnTransactionResult.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object SendOnlineProcessResultApprove1 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onRequestDisplayText(BBDeviceController.DisplayText.APPROVED, "")
    }
}
