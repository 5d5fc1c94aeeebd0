/*
 * Reports the transaction outcome as APPROVED through onReturnTransactionResult, with no display
 * prompt, which SendOnlineProcessResultApprove1 sends instead.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object SendOnlineProcessResultApprove3 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onReturnTransactionResult(BBDeviceController.TransactionResult.APPROVED)
    }
}
