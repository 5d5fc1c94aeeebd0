/*
 * Handles the CONFIGURE_READER state of manual entry: on entry it asks the shared event delegate
 * to configure the reader. The configuration uses the MANUAL_ENTRY reader type and the amount and
 * transaction types held in the session data.
 */
package com.stripe.core.paymentcollection.manualentry

import com.stripe.core.paymentcollection.ConfigureReaderEvent
import com.stripe.core.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.core.paymentcollection.generateConfigureReaderEvent
import com.stripe.jvmcore.hardware.ReaderConfiguration
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The state where the reader is configured for manual entry.
 */
@Singleton
class ConfigureReaderHandler @Inject constructor(
    eventDelegate: PaymentCollectionEventDelegate
) : ManualEntryHandler(ManualEntryState.CONFIGURE_READER, eventDelegate) {

    override fun onEnter(
        data: ManualEntryData?,
        callerState: ManualEntryState?
    ) {
        super.onEnter(data, callerState)
        LOGGER.i("ConfigureReaderHandler.onEnter")
        // With null data the state is still entered, but no configuration event is sent.
        data?.let {
            configureReader(it)
        }
    }

    /**
     * Online PIN and quick chip are both false, so the online PIN settings are null and a CHARGE
     * resolves to USE_CONFIG, while a SETUP still gets quick chip.
     */
    private fun configureReader(data: ManualEntryData) {
        eventDelegate.onHandlePaymentCollectionEvent(
            ConfigureReaderEvent(
                generateConfigureReaderEvent(
                    ReaderConfiguration.MANUAL_ENTRY,
                    data.amount,
                    data.transactionType,
                    data.emvTransactionType,
                    isOnlinePin = false,
                    isQuickChip = false
                )
            )
        )
    }
}
