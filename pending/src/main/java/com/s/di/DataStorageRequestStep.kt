/*
 * Asks the terminal to handle a data storage request built from the processing data, racing the
 * reply against a 30-second timeout. If the timeout fires first, it marks the step answered and
 * shows a processing-error failure message. A reply cancels the timeout and is dropped if the step
 * was already answered. Otherwise it stores its data storage when valid and continues the flow.
 */
package com.s.di

import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageRequest
import com.talrolio.mpos.sdk.data.external.readdatarecord.DataStorageResponse
import com.talrolio.mpos.sdk.transaction.outcome.UiRequest
import com.s.async.TimeoutHandle
import com.s.emvdata.Flags
import com.s.emvdata.MessageDisplay
import com.s.emvdata.StepContext
import com.s.dg.ReadDataStorageData
import com.s.ds.HexCodec
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class DataStorageRequestStep : StorageStep {
    /**
     * Shared by the timeout and reply callbacks so that only the first to finish acts. Once set,
     * it stays set for this instance.
     */
    private val responded = AtomicBoolean(false)
    private val timeoutMillis = 30000L
    /**
     * Kept so the reply callback can cancel the pending timeout.
     */
    private var timeout: TimeoutHandle<Unit>? = null

    override fun execute(data: StepContext<ReadDataStorageData>) {
        // The timeout is started before the request goes out, so the clock covers the whole
        // exchange.
        timeout = data.startTimeout(
            time = timeoutMillis,
            result = {
                responded.set(true)

                return@startTimeout MessageDisplay.display(
                    context = data,
                    flags = Flags.FAILURE,
                    messages = UiRequest.MessageIdentifier.PROCESSING_ERROR
                )
            }
        )
        val transaction = DataStorageRequest(
            data.processingData()
        )
        val transactionInfo = data.processingData()
        val pdol = transaction.pdol
        val pdolUpdate = transaction.pdolUpdate
        val resumeTransaction = transaction.resumeTransaction
        val details = transactionInfo.transactionDetails()
        val cardFeatureDescriptor = transaction.cardFeatureDescriptor
        val dataStorageDirectory = transaction.dataStorageDirectory
        val iterable = transaction.dataContainersRecords
        val collection = ArrayList<Pair<String, String>>(
            iterable.size
        )

        for (item in iterable) {
            val containerId = HexCodec.encode(item.containerId)
            val containerContent = HexCodec.encode(item.containerContent)
            val pair = containerId to containerContent

            collection.add(pair)
        }

        data.TerminalData().requestDataStorage(
            request = transaction,
            apply = apply@ { response: DataStorageResponse ->
                timeout?.cancel()

                // Responses arriving after the timeout has fired are ignored
                if (responded.getAndSet(true)) {
                    return@apply
                }

                val dataStorageUpdatedTemplate = response.dataStorageUpdatedTemplate
                val controlSettings = response.commitControlSettings
                val pdolUpdate = response.pdolUpdate
                val valid = response.isValid()

                // An invalid reply leaves the stored data storage as it was, yet the flow still
                // proceeds.
                if (valid) {
                    data.processingData().dataStorage = response.toDataStorage()
                }

                return@apply data.proceed()
            }
        )
    }
}
