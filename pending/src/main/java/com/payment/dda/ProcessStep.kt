/*
 * Chain step that builds the static data for ICC certificate verification from the processing
 * data. It stores that data in the shared StaticDataHolder and then passes the authentication data
 * on. Its companion keeps a sampled process-id cache.
 */
package com.payment.dda

import android.os.Process
import com.talrolio.mpos.sdk.transaction.processing.ProcessingData
import com.payment.chain.Chain
import com.payment.chain.Step
import com.payment.odadata.StaticDataHolder

internal class ProcessStep(
        private val data: ProcessingData,
        private val onFailure: (AuthData2) -> Unit,
        private val staticDataHolder: StaticDataHolder) : Step {

    override fun handle(chain: Chain, data: Any?) {
        val event = data as AuthData2
        // this.data is the constructor's ProcessingData; the handle parameter named data shadows
        // it.
        val extractor = StaticDataExtractor(this.data)
        when {
            // Fails only when records exist, an SDA tag list exists and no AIP is taken from it.
            // In that case it returns without calling chain.proceed.
            extractor.recordData().isNotEmpty() &&
                    extractor.sdaTagList != null &&
                    extractor.staticAip() == null -> {
                onFailure(event)
                return
            }
            else -> {
                // The record bytes come first, then the AIP bytes. For example, 120 record bytes
                // and a 2-byte AIP give 122 bytes; without an AIP only the record bytes are kept.
                staticDataHolder.staticData = extractor.recordData() + (extractor.staticAip() ?: byteArrayOf())
                extractor.staticAip()
                extractor.recordData()
            }
        }
        staticDataHolder.staticData
        chain.proceed(event)
    }

    companion object {
        @JvmField
        var callCount = 0

        @JvmField
        var cachedProcessId = 0

        // The process id is fetched again only once every 8030439 calls.
        @JvmStatic
        fun processId(): Int {
            val count = callCount
            val remainder = count % 8030439
            callCount = count + 1
            if (remainder != 0) {
                return cachedProcessId
            }
            cachedProcessId = Process.myPid()
            return cachedProcessId
        }
    }
}
