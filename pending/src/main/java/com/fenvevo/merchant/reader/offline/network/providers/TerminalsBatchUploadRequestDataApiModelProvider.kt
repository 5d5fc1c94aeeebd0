/*
 * Builds the payload for a terminals batch upload by calling six injected providers and packing
 * their results into one TerminalsBatchUploadRequestDataApiModel. Each call of invoke asks each
 * provider at most once, in a fixed order: app, device, reader, terminals, then affiliate, then
 * host app. The affiliate provider runs only when the reader properties report that this is not an
 * Android terminal. Nothing is cached, so every call builds a fresh model from current provider
 * output.
 */
package com.fenvevo.merchant.reader.offline.network.providers

import com.fenvevo.contract.offline.reader.CardReaderPropertiesContract
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.AffiliateApiModel
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.MobileAppApiModel
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.MobileDeviceApiModel
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.MobileHostAppApiModel
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.ReaderApiModel
import com.fenvevo.merchant.reader.generated.offline.batchupload.model.TerminalsBatchUploadRequestDataApiModel
import javax.inject.Inject

internal class TerminalsBatchUploadRequestDataApiModelProvider @Inject constructor(
    private val mobileAppApiModelProvider: MobileAppApiModelProvider,
    private val mobileDeviceApiModelProvider: MobileDeviceApiModelProvider,
    private val readerApiModelProvider: ReaderApiModelProvider,
    private val affiliateApiModelProvider: AffiliateApiModelProvider,
    private val mobileHostAppApiModelProvider: MobileHostAppApiModelProvider,
    private val terminalApiModelProvider: TerminalApiModelProvider,
    private val cardReaderProperties: CardReaderPropertiesContract,
) {

    /**
     * A suspending function, so it must be called from a coroutine; a provider that throws aborts
     * the whole build.
     */
    suspend operator fun invoke(): TerminalsBatchUploadRequestDataApiModel {
        val mobileApp: MobileAppApiModel = mobileAppApiModelProvider.invoke()
        val mobileDevice: MobileDeviceApiModel = mobileDeviceApiModelProvider.invoke()
        val reader: ReaderApiModel = readerApiModelProvider.invoke()
        val terminals = terminalApiModelProvider.invoke()

        // On an Android terminal the affiliate provider is never called and the request carries a
        // null affiliate.
        val affiliate: AffiliateApiModel? = when {
            !cardReaderProperties.isAndroidTerminal -> affiliateApiModelProvider.invoke()
            else -> null
        }

        val mobileHostApp: MobileHostAppApiModel = mobileHostAppApiModelProvider.invoke()

        // Each provider's result is passed through unchanged; terminals keeps whatever type the
        // terminal provider returns.
        return TerminalsBatchUploadRequestDataApiModel(
            mobileApp = mobileApp,
            mobileDevice = mobileDevice,
            reader = reader,
            terminals = terminals,
            affiliate = affiliate,
            mobileHostApp = mobileHostApp,
        )
    }
}
