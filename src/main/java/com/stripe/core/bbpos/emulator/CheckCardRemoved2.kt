/*
 * Reports that no card is present: onReturnCheckCardResult gets NO_CARD plus a newly built empty
 * Hashtable, so no card data reaches the listener.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener
import java.util.Hashtable

internal object CheckCardRemoved2 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onReturnCheckCardResult(BBDeviceController.CheckCardResult.NO_CARD, Hashtable())
    }
}
