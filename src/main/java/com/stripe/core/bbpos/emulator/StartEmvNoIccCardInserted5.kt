/*
 * Reports the transaction outcome as NOT_ICC through onReturnTransactionResult, distinct from the
 * NOT_ICC_CARD display prompt StartEmvNoIccCardInserted3 sends.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object StartEmvNoIccCardInserted5 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onReturnTransactionResult(BBDeviceController.TransactionResult.NOT_ICC)
    }
}
