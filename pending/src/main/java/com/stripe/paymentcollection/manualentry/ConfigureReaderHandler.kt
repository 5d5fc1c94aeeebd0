/*
 * Builds a reader configuration for manual card entry when the CONFIGURE_READER state is entered,
 * then hands it to the event delegate as a ConfigureReaderEvent. The entry hook logs and passes
 * the current entry data to a private builder. Nothing is sent when there is no data. Amount and
 * transaction types come from that data, and every other option is fixed.
 */
package com.stripe.paymentcollection.manualentry

import com.stripe.hardware.ReaderConfiguration
import com.stripe.paymentcollection.ConfigureReaderEvent
import com.stripe.paymentcollection.PaymentCollectionEventDelegate
import com.stripe.paymentcollection.generateConfigureReaderEvent
import com.stripe.paymentcollection.log.PaymentCollectionLogger
import com.stripe.stripeterminal.external.models.DeviceType

internal class ConfigureReaderHandler(
    eventDelegate: PaymentCollectionEventDelegate,
    private val logger: PaymentCollectionLogger
) : ManualEntryHandler(
    state = ManualEntryState.CONFIGURE_READER,
    eventDelegate = eventDelegate
) {
    override fun onEnter(current: ManualEntryData?, from: ManualEntryState?) {
        super.onEnter(current, from)
        logger.i("ConfigureReaderHandler.onEnter")
        // With null data the state is entered silently and no configuration is emitted.
        current?.let { configureReader(it) }
    }

    private fun configureReader(data: ManualEntryData) {

        val configuration = generateConfigureReaderEvent(
            supportedReaders = ReaderConfiguration.MANUAL_ENTRY,
            amount = data.amount,
            transactionType = data.transactionType,
            emvTransactionType = data.emvTransactionType,
            isTestMode = false,
            skipTipping = false,
            deviceType = DeviceType.UNKNOWN,
            existingEvent = null,
            incentiveIds = emptyList(),
            allowRedisplay = false,
            applicationSelectionType = ReaderConfiguration.ApplicationSelectionType.AUTO,
            manualPanEntryOption = when (data.skipCvv.asBoolean) {
                true -> ReaderConfiguration.ManualPanEntryOption(
                    collectCvv = false,
                )
                false -> ReaderConfiguration.ManualPanEntryOption()
            }
        )

        eventDelegate.onHandlePaymentCollectionEvent(
            ConfigureReaderEvent(configuration = configuration),
        )
    }
}
