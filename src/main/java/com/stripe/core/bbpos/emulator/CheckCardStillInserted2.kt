/*
 * Reports an inserted card by passing INSERTED_CARD to onReturnCheckCardResult; the data table is
 * a new empty Hashtable, so any listener reading card fields finds no keys.
 */
package com.stripe.core.bbpos.emulator

import com.stripe.bbpos.bbdevice.BBDeviceController
import com.stripe.bbpos.bbdevice.BBDeviceController.BBDeviceControllerListener
import java.util.Hashtable

internal object CheckCardStillInserted2 : (BBDeviceControllerListener) -> Unit {
    override fun invoke(listener: BBDeviceControllerListener) {
        listener.onReturnCheckCardResult(
            BBDeviceController.CheckCardResult.INSERTED_CARD,
            Hashtable()
        )
    }
}
