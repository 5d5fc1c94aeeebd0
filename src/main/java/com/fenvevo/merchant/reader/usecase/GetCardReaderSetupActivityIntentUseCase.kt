/*
 * Builds the intent that opens the card reader setup screen, choosing cable mode when
 * soloUsbIdentifier.isEligibleToConnect() returns true and Bluetooth Smart otherwise. The caller
 * and checkout flag pass through unchanged.
 */
package com.fenvevo.merchant.reader.usecase

import android.content.Context
import android.content.Intent
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity
import com.fenvevo.reader.core.model.ConnectionMode
import javax.inject.Inject

class GetCardReaderSetupActivityIntentUseCase @Inject constructor(
    val soloUsbIdentifier: SoloUsbIdentifier
) {

    operator fun invoke(
        context: Context?,
        caller: String?,
        isCalledFromCheckout: Boolean
    ): Intent {
        // Only the connection mode differs between the branches. The context may be null and is
        // handed to getIntent as it is.
        return if (soloUsbIdentifier.isEligibleToConnect()) {
            CardReaderSetupActivity.getIntent(
                context,
                ConnectionMode.CABLE,
                caller,
                isCalledFromCheckout
            )
        } else {
            CardReaderSetupActivity.getIntent(
                context,
                ConnectionMode.BLUETOOTH_SMART,
                caller,
                isCalledFromCheckout
            )
        }
    }
}
