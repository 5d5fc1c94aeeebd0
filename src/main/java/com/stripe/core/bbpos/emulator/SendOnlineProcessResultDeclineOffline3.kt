/*
 * Reports the transaction outcome as DECLINED through onReturnTransactionResult; the DECLINED
 * display prompt is sent separately by SendOnlineProcessResultDeclineOffline1.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener

internal object SendOnlineProcessResultDeclineOffline3 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onReturnTransactionResult(BBDeviceController.TransactionResult.DECLINED)
    }
}
